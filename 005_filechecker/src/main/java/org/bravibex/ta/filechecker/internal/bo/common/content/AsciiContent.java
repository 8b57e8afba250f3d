package org.bravibex.ta.filechecker.internal.bo.common.content;

import org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractField;
import org.bravibex.ta.filechecker.internal.bo.common.iface.IContent;

/**
 * Cette classe implémente l'interface {@link IContent}.<br/>
 * Cette classe permet de définir un élément de type "ascii" dans un enregistrement donné. Elle défini la donnée comme une donnée
 * lue dans une ligne du fichier de référence, ce qui est le cas général de tout élément. Les éléments spécifiques à un traitement
 * sur une donnée (comme les champs constants ou les champs en lecture seule)et qui nécessite le tester le type de l'élément pour
 * son traitement, ce qui pour le cas des champs ascii ne serait pas utilisé. Cette classe n'a donc d'utilé qu' un rôle de non
 * migration, participant ainsi à la comprhéension de l'élément.
 *
 *
 */

public class AsciiContent implements IContent {

	/**
	 * Valeur de l'élément
	 */
	private StringBuffer value;

	/**
	 * Attribut pour savoir si l'élément est modifiable ou non, ce pour quoi il est utilisé pour la classe {@link AsciiContent}
	 */
	private boolean readOnly;

	/*
	 * (non-API doc)
	 *
	 * Constructeur qui initialise l'attribut readOnly.
	 *
	 * @param pReadOnly : readOnly, valeur booléenne quant au caractère lecture seule de la donnée.
	 */
	public AsciiContent(boolean pReadOnly) {
		// value stays null until setReadValue or setValue runs, so toString throws
		// NullPointerException before then.
		readOnly = pReadOnly;
	}

	/*
	 * (non API-doc)
	 *
	 * Ré-écriture de la méthode setReadValue.
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#setReadValue(org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractField,
	 * java.lang.String)
	 */
	@Override
	public void setReadValue(AbstractField<?> pField, String pLine) {
		// The extracted text is kept as it is, with no trimming or conversion.
		value = new StringBuffer(pField.extractValue(pLine));
	}

	/*
	 * (non-API doc)
	 *
	 * Ré-écriture de la méthode toString.
	 *
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#toString()
	 */
	@Override
	public String toString() {
		return value.toString();
	}

	/*
	 * (non-API doc)
	 *
	 * Ré-écriture de la méthode isReadyOnly
	 *
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#isReadOnly()
	 */
	@Override
	public boolean isReadOnly() {
		return readOnly;
	}

	/*
	 * (non-API doc)
	 *
	 * Ré-écriture de la méthode getValue
	 *
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#getValue()
	 */
	@Override
	public StringBuffer getValue() {
		// Returns the internal buffer itself, so a caller appending to it changes this content.
		return value;
	}

	/*
	 * (non-API doc)
	 *
	 * Ré-écriture de la méthode setReadOnly.
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#setReadOnly(boolean)
	 */
	@Override
	public void setReadOnly(boolean pReadOnly) {
		readOnly = pReadOnly;
	}

	/*
	 * non-API doc
	 *
	 * Ré-écriture de la méthode setValue.
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#setValue(java.lang.StringBuffer)
	 */
	@Override
	public void setValue(StringBuffer pValue) {
		// Stores the caller's buffer without copying it, so later edits by the caller show through
		// here. Null is accepted.
		value = pValue;
	}

	/*
	 * (non API-doc)
	 *
	 * @return un clone d'un content de type AsciiContent.
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#clone()
	 */
	@Override
	public Object clone() {
		// The clone keeps only the read-only flag. Its value is null until set again.
		return new AsciiContent(readOnly);
	}
}
