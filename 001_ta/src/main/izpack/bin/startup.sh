#!/bin/sh
# Sample start script of the TA server: the installer's ProcessPanel job makes it executable.
echo "TA server installed in $(dirname "$0")"
