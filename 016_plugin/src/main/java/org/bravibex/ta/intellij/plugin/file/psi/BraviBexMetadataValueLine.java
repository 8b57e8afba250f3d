/*
 * Marker PSI type for a metadata value line, with no members.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

public interface BraviBexMetadataValueLine extends PsiElement{
}
