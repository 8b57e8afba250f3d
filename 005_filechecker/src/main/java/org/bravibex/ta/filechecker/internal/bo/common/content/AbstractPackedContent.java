package org.bravibex.ta.filechecker.internal.bo.common.content;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.bravibex.ta.filechecker.internal.bo.common.iface.IContent;

/**
 * Classe abstraite représentant le contenu d'un champ compacté
 *
 */
public abstract class AbstractPackedContent implements IContent {

	/**
	 * Number of implied decimal digits. The stored value is an integer scaled by 10^decNb, so 0
	 * means plain integers.
	 */
	protected int decNb;
	protected StringBuffer encoding;
	protected boolean nullable;

	/**
	 * Unscaled digits as text, e.g. "1000001" for 10000.01 with decNb 2. It stays null until a
	 * value has been read or set.
	 */
	protected StringBuffer value;

	protected boolean readOnly;

	/*
	 * (non-API doc)
	 *
	 * Constructeur
	 *
	 * @param decNb :
	 *            nombre de décimales
	 * @param encoding :
	 *            encodage
	 * @param nullable :
	 *            nullable
	 * @param readOnly :
	 *            es-tu en lecture seule ?
	 */
	public AbstractPackedContent(int pDecNb, StringBuffer pEncoding, boolean pNullable, boolean pReadOnly) {
		decNb = pDecNb;
		encoding = pEncoding;
		nullable = pNullable;
		readOnly = pReadOnly;
	}

	/*
	 * (non-API doc)
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#toString()
	 */
	@Override
	public String toString() {
		// Throws NullPointerException while value is still null.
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
		StringBuffer formattedValue = null;
		if (value != null) {
			formattedValue = new StringBuffer();
			// 1000001 (7 chiffres avec 2 décimales) -> 10000.01
			// extraire le type 10000000000.00000 (11 .2)
			Double numValue = Double.parseDouble(value.toString());
			// Example with decNb 2: "1000001" leaves remainder 1 and prints 10000.01, while
			// "1000000" leaves remainder 0 (or -0 for a negative value) and prints 10000 with no
			// ".0". Other values are printed as plain decimals, never in exponent notation.
			Double remainder = numValue % Math.pow(10, decNb);
			numValue = numValue / Math.pow(10, decNb);
			if (remainder == 0d) {
				formattedValue.append(numValue.longValue());
			} else {
				formattedValue.append(BigDecimal.valueOf(numValue).toPlainString());
			}
		}
		return formattedValue;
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
		BigDecimal decimalValue = new BigDecimal(pValue.toString().trim());

		// floor rounds toward negative infinity, so with decNb 2 "12.5" gives "1250", "0.29" gives
		// "29" and "-1.234" gives "-124". The decimal value is scaled exactly, with no binary
		// rounding. A non-numeric string throws NumberFormatException.
		String longValue = decimalValue.movePointRight(decNb).setScale(0, RoundingMode.FLOOR).toPlainString();
		// 10000,01 (7 chiffres avec 2 décimales) ->
		// 1000001
		// extraire le type 10000000000.00000 (11 .2)

		value = new StringBuffer(longValue);
	}

	/*
	 * (non-API doc)
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#clone()
	 */
	@Override
	public Object clone() {
		// Only decNb, encoding and the two flags are carried over, and the clone's value starts
		// null.
		return new Comp3Content(decNb, encoding, nullable, readOnly);
	}

}
