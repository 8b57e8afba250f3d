/*
 * Collects errors from a background framework connector into one throwable per listener: the first
 * report becomes the primary error, later ones are attached to it as suppressed, and the time of
 * the latest report is kept. Callers can poll hasError or lastErrorTime, rethrow through
 * chekAndThrowIfError and clear with reset, all under the instance lock. A static map hands out
 * one listener per canonical project file path.
 */
package org.bravibex.ta.intellij.plugin.fwconnector;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.bravibex.ta.galaxia.metaexecution.enginelink.EngineLinkException;
import org.bravibex.ta.galaxia.metaexecution.enginelink.probe.BackgroundFrameworkConnector;

/**
 *
 * Error reporter for the {@link BackgroundFrameworkConnector}: it records the reported errors (exceptions).<br>
 *     The first reported exception is kept, later ones are added to it as suppressed exceptions.<br><br>
 *
 * Deprecation flags mark the parts of the class that are unnecessary for reporting.
 *
 *
 */
public class ErrorListener implements BackgroundFrameworkConnector.ErrorReporter {

    @Deprecated
    private Throwable lastException;
    @Deprecated
    private Date lastExceptionTime;


    @Deprecated
    private static final Map<String, ErrorListener> REGISTRY = new HashMap<>();

    @Deprecated
    public static ErrorListener getInstance(File pom){
        String canonicalPath;
        try {
            canonicalPath = pom.getCanonicalPath();
        } catch (IOException e) {
            // meaning an ErrorListener was required for a non-existing project.
            throw new IllegalArgumentException("ErrorListener required for non-existing project file.", e);
        }

        // Lookup and insertion happen under one lock on the map, so concurrent callers with the
        // same path get the same listener.
        synchronized (REGISTRY){
            if (REGISTRY.containsKey(canonicalPath)){
                return REGISTRY.get(canonicalPath);
            }
            else{
                ErrorListener newInstance = new ErrorListener();
                REGISTRY.put(canonicalPath, newInstance);
                return newInstance;
            }
        }
    }

    @Deprecated
    public synchronized void chekAndThrowIfError() throws EngineLinkException{
        if (lastException != null){
            // Rethrowing lets the catch clauses sort the stored throwable: EngineLinkException and
            // Error pass through unchanged, and anything else is wrapped with the stored one as
            // cause. The stored error is not cleared here.
            try{
                throw lastException;
            }
            catch (EngineLinkException | Error e){
                throw e;
            }
            catch(Throwable t){
                throw new EngineLinkException("Component registry extraction failure", t);
            }


        }
    }

    @Deprecated
    public synchronized Date lastErrorTime(){
        return lastExceptionTime;
    }

    @Deprecated
    public synchronized boolean hasError(){
        return lastException != null;
    }

    @Deprecated
    public synchronized void reset(){
        lastException = null;
        lastExceptionTime = null;
    }

    @Override
    public synchronized void report(Throwable t) {
        if (lastException == null){
            lastException = t;
            lastExceptionTime = new Date();
        }
        else{
            lastException.addSuppressed(t);
            lastExceptionTime = new Date();
        }
    }




}
