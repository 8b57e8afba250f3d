package org.bravibex.ta.filechecker.internal.bo.common.content;

import java.io.UnsupportedEncodingException;

import org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractField;
import org.bravibex.ta.filechecker.internal.utils.mvs.MVSDatatypeException;

/**
 * Classe représentant le contenu d'un champ de type {@link ContentType#signedZoneDecimal}
 *
 *
 */
public class SignedZoneDecimalContent extends AbstractPackedContent {

	/**
	 * (non-API doc)
	 *
	 * Constructeur
	 *
	 * @param decNb :
	 *            nombre de decimales
	 * @param encoding :
	 *            encodage
	 * @param nullable :
	 *            nullable
	 * @param readOnly :
	 *            es-tu en lecture seule ?
	 */
	public SignedZoneDecimalContent(int pDecNb, StringBuffer pEncoding, boolean pNullable, boolean pReadOnly) {
		super(pDecNb, pEncoding, pNullable, pReadOnly);
	}

	/*
	 * (non-API doc)
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#setReadValue(org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractField,
	 * java.lang.String)
	 */
	@Override
	public void setReadValue(AbstractField<?> pField, String pValue) {
		// Conversion en String
		try {
			String converted = conversion(pValue);

			// Creation de la "zone decimale" qui alimente value
			value = new StringBuffer(converted);
		}

		catch (MVSDatatypeException e) {
			// Both exception kinds are rethrown as IllegalArgumentException carrying only the
			// message, not the cause.
			throw new IllegalArgumentException(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e.getMessage());

		}

	}

	private String conversion(String pText) throws UnsupportedEncodingException {
		// pText must not be empty. With length 0, substring(-1) throws
		// StringIndexOutOfBoundsException, which is not caught here.
		int len = pText.length();
		StringBuffer buf = new StringBuffer(len + 1);

		// dernier byte
		String last = pText.substring(len - 1);// char
		// Only the first byte the encoding gives for the last character is used.
		byte lastByte = last.getBytes(encoding.toString())[0];// byte

		// Le quartet haut du dernier byte porte le signe
		int nibble = (lastByte & 0xF0) >>> 4; // resultat toujours positif
		// High nibble 11 (0xB) falls through to 13 (0xD), and both mark a negative value. Any
		// other nibble (0xA, 0xC, 0xE, 0xF: positive) adds no sign character.
		switch (nibble) {
			case 11:
				// -
			case 13:
				// -
				buf.append("-");
				break;
			default:
				// on ne fait rien, sans preciser le signe
		}
		// The leading characters are copied as they are, with no decoding.
		buf.append(pText.substring(0, len - 1));

		// dernier chiffre
		nibble = lastByte & 0x0F;
		// Example: "12" followed by a character encoded as 0xD5 gives "-125", with the sign from
		// 0xD and the last digit 5.
		buf.append(nibble);

		return buf.toString();
	}


}
