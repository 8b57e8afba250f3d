package org.bravibex.ta.filechecker.internal.bo.common.content;

import org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractField;
import org.bravibex.ta.filechecker.internal.bo.common.iface.IContent;
import org.bravibex.ta.filechecker.internal.bo.common.records.components.Sequence;

/**
 * Classe représentant le contenu d'un champ {@link ContentType#autonumber}
 *
 */
public class AutoNumberContent implements IContent {

	/**
	 * Valeur de l'autonumérique
	 */
	/**
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#getValue()
	 */
	private StringBuffer value;

	/**
	 * Info de lecture seule
	 */
	/**
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#setReadOnly(boolean)
	 */
	private boolean readOnly;

	/** La séquence pour l'autonumérique */
	private Sequence seq;

	/**
	 * (non-API doc)
	 *
	 * Constructeur pour le contenu
	 *
	 * @param pReadOnly
	 *            info pour le content
	 * @param pSeq
	 *            séquence associée
	 */
	public AutoNumberContent(boolean pReadOnly, Sequence pSeq) {
		readOnly = pReadOnly;
		// The sequence is shared, not copied, so this content and all its clones use the same
		// Sequence instance.
		seq = pSeq;
	}

	/**
	 * @return séquence associée
	 */
	public Sequence getSequence() {
		return seq;
	}

	/**
	 * (non-API doc)
	 *
	 * Méthode appelée lorsque l'on tente de charger un AutoNumberContent depuis une String.
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#setReadValue(org.bravibex.ta.filechecker.internal.bo.common.iface.AbstractField,
	 * java.lang.String)
	 * @param pField
	 *            le champ a lire
	 * @param pLine
	 *            la ligne de laquelle l'extraire
	 */
	@Override
	public void setReadValue(AbstractField<?> pField, String pLine) {
		// Reading from a line keeps the digits found in the file. Only setValue takes its value
		// from the sequence.
		value = new StringBuffer(pField.extractValue(pLine));
	}

	/**
	 * (non-API doc)
	 *
	 * Formate l'élément en String
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#toString()
	 */
	@Override
	public String toString() {
		return value.toString();
	}

	/**
	 *
	 * (non-API doc)
	 *
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#isReadOnly()
	 * @return valeur de l'état de readonly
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
		return value;
	}

	/*
	 * (non-API doc)
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#setReadOnly(boolean)
	 * @param pReadOnly
	 *            état de la nouvelle modifiabilité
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
		// pValue is ignored and the value always comes from the sequence's current value, e.g. 42
		// becomes "42" with no padding here. A null sequence throws NullPointerException.
		int sequence = seq.getCurVal();
		value = new StringBuffer(sequence + "");
	}

	/*
	 * (non-API doc)
	 *
	 * @see org.bravibex.ta.filechecker.internal.bo.common.iface.IContent#clone()
	 */
	@Override
	public Object clone() {
		// The clone gets the same Sequence instance, not a new one, and its own value starts null.
		return new AutoNumberContent(readOnly, seq);
	}

}
