package org.bravibex.ta.filechecker.internal.bo.common.content;

import org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractField;
import org.bravibex.ta.filechecker.internal.bo.common.iface.IContent;

/**
 * Classe représentant le contenu d'un champ de type HexadecimalContent
 *
 */
public class HexadecimalContent implements IContent {

	/**
	 * Valeur du contenu
	 */
	private StringBuffer value;

	/**
	 * Info de lecture seule
	 */
	private boolean readOnly;

	/**
	 * (non-API doc)
	 *
	 * Constructeur
	 *
	 * @param pReadOnly
	 *            info pour le contenu
	 */
	public HexadecimalContent(boolean pReadOnly) {
		// value is null until setReadValue or setValue runs.
		readOnly = pReadOnly;
	}

	/*
	 * (non-API doc)
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#setReadValue(org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractField,
	 * java.lang.String)
	 */
	@Override
	public void setReadValue(AbstractField<?> pField, String pLine) {
		// Keeps the extracted text unchanged.
		value = new StringBuffer(pField.extractValue(pLine));
	}

	/*
	 * (non-API doc)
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
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#getValue()
	 */
	@Override
	public StringBuffer getValue() {
		// Always returns null whatever value holds. toString gives the stored text.
		return null;
	}

	/*
	 * (non-API doc)
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#setReadOnly(boolean)
	 */
	@Override
	public void setReadOnly(boolean pReadOnly) {
		readOnly = pReadOnly;
	}

	/*
	 * (non-API doc)
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#setValue(java.lang.StringBuffer)
	 */
	@Override
	public void setValue(StringBuffer pValue) {
		// Stores the caller's buffer without copying it.
		value = pValue;
	}

	/*
	 * (non-API doc)
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#clone()
	 */
	@Override
	public Object clone() {
		// Only the read-only flag is copied. The clone's toString throws NullPointerException
		// until a value is set.
		return new HexadecimalContent(readOnly);
	}
}
