package org.bravibex.ta.filechecker.internal.bo.common.content;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringUtils;
import org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractField;
import org.bravibex.ta.filechecker.internal.utils.mvs.MVSConversion;
import org.bravibex.ta.filechecker.internal.utils.mvs.MVSDatatypeException;

/**
 * Classe représentant le contenu d'un champ de type {@link ContentType#comp3} (flottant compacté)
 *
 */
public class Comp3Content extends AbstractPackedContent {

	/**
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
	public Comp3Content(int pDecNb, StringBuffer pEncoding, boolean pNullable, boolean pReadOnly) {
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
		// Blank text is accepted only for nullable fields. In that case value is left as it was,
		// possibly null.
		if (StringUtils.isBlank(pValue)) {
			if (!nullable) {
				throw new IllegalArgumentException("Champ null non autorisé");
			}
		} else {
			// convertir prealablement le string en tableau de bytes
			try {
				// The characters are turned back into the file's bytes with the field's encoding.
				// A different encoding gives different bytes and so a different number.
				byte[] bytes = pValue.getBytes(encoding.toString());

				String unpacked = MVSConversion.comp3ToString(bytes);
				// on recreee la string decompactee
				value = new StringBuffer(unpacked);
			} catch (UnsupportedEncodingException e) {
				// encoding pas pris en charge
				throw new IllegalArgumentException("L'encodage \"" + encoding + "\" n'est pas pris en charge.");
			} catch (MVSDatatypeException e) {
				// compacté invalide
				throw new IllegalArgumentException("Champ compacté invalide", e);
			}
		}
	}


}
