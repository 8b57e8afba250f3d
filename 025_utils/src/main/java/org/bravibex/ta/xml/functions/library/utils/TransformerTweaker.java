package org.bravibex.ta.xml.functions.library.utils;

import javax.xml.transform.Transformer;

/**
 * This utility interface applies a configuration to a {@link Transformer}.
 */
public interface TransformerTweaker {
	
	/**
	 * Tells if the configuration of the tweaker
	 * shall be applied to the current transformer.
	 * 
	 * The properties of the transformer may be inspected to determine if the configuration
	 * shall be applied. 
	 * 
	 * @param transformer the current {@link Transformer}
	 * @return true if the configuration shall be applied to the transformer
	 */
	boolean accept(Transformer transformer);
	/**
	 * Apply the configuration to the current {@link Transformer}.
	 * In practice this is a call to {@link Transformer#setParameter(String, Object)} or of one of its peers.
	 * @param transformer the current {@link Transformer}
	 * 
	 */
	void apply(Transformer transformer);
	
}
