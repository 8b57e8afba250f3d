package org.bravibex.ta.filechecker.library.utils.mvs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MVSConversion {
	static final char [] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	private static final String INVALID_DIGIT_NIBBLE = "Nombre compacte invalide : le {}eme demi-octet est superieur a 9 (1001).";
	private static final String INVALID_SIGN_NIBBLE = "Nombre compacte invalide : le dernier demi-octet est inferieur a 9 (1001).";
	private static final String NUMBER_TOO_BIG = "Le nombre {} est trop grand pour etre compacte dans un champ de {} octet(s).";


	
	/**
	 * Decodes packed decimal: two digits per byte, and the low nibble of the last byte is the
	 * sign. 0xB or 0xD gives a leading '-'; any other value of 10 or more gives a leading '0'.
	 * Example: {0x12, 0x3D} gives "-123". An empty array fails when the last byte is read.
	 */
	public static String comp3ToString(byte [] pComp3Nb) throws MVSDatatypeException{
		int len = pComp3Nb.length;
		StringBuilder outStrng = new StringBuilder (2 * len);
		int byteIndex = 0;
		int nibble = 0;
		for (byteIndex=0 ; byteIndex<len-1 ; byteIndex++){
			// Masking before the shift keeps negative bytes from sign-extending into the nibble.
			nibble = (pComp3Nb[byteIndex] & 0x00F0) >>> 4;
			if (nibble > 9) {
				throw new MVSDatatypeException(INVALID_DIGIT_NIBBLE, byteIndex*2+1);
			}
			outStrng.append(digits[nibble]);
			nibble = pComp3Nb[byteIndex] & 0x000F;
			if (nibble > 9) {
				throw new MVSDatatypeException(INVALID_DIGIT_NIBBLE, (byteIndex+1)*2);
			}
			outStrng.append(digits[nibble]);
		}
		// dernier octet : un chiffre puis le demi octet de signe
		nibble = (pComp3Nb[byteIndex] & 0x00F0) >>> 4;
		if (nibble > 9) {
			throw new MVSDatatypeException(INVALID_DIGIT_NIBBLE, byteIndex*2+1);
		}
		outStrng.append(digits[nibble]);
		nibble = pComp3Nb[byteIndex] & 0x000F;
		if (nibble < 10){
			throw new MVSDatatypeException(INVALID_SIGN_NIBBLE);
		} else {
			if (11 == nibble  || 13 == nibble) {
				outStrng.insert(0, '-');		
			} else {
				// signe positif représenté par '0'
				outStrng.insert(0, '0');		
			}
		}
		return outStrng.toString();
	}
	
	
	/**
	 * Convertit un nombre entier, éventuellement précédé d'un signe '+' ou '-', en nombre compacté
	 * (COMP-3) sur le nombre d'octets indiqué.
	 * @param pString le nombre entier à compacter
	 * @param pBytesNb la taille du champ compacté en octets
	 * @return le nombre compacté
	 * @throws MVSDatatypeException si le nombre est trop grand pour le champ
	 */
	public static byte [] stringToComp3(String pString, int pBytesNb) throws MVSDatatypeException{
		// vérifie que la chaîne est un nombre entier avec signe optionnel
		Pattern  pattern = Pattern.compile("[-+]?[0-9]+");
		Matcher matcher = pattern.matcher(pString);
		// si pString contient un caractère != chiffre alors exception ***************************
		if (!matcher.matches()) {
			throw new IllegalArgumentException(pString + " n'est pas un nombre entier.");
		}
		int strgLen = pString.length();
		char c0 = pString.charAt(0);
		// Bytes needed are ceil(nibbles/2), with one nibble per digit plus one for the sign, so
		// "123" needs 2 bytes. Leading zeros count.
		if (c0 != '+' && c0!='-') {
			// pas de signe : les chiffres plus le demi octet de signe doivent tenir dans le champ
			if ( ((strgLen+1)/2) + (strgLen+1)%2 > pBytesNb ) {
				// trop grand ****************************
				throw new MVSDatatypeException(NUMBER_TOO_BIG, pString, pBytesNb);
			} 
		} else {// on a un signe
			// Here the sign character counts as the sign nibble, so "-123" also needs 2 bytes.
			if (strgLen/2 + strgLen%2 > pBytesNb ) {
				// trop grand  ***************************
				throw new MVSDatatypeException(NUMBER_TOO_BIG, pString, pBytesNb);
			}
		}
		
		// init
		int stringIndex = strgLen -1;
		// Nibbles that are never filled stay zero and pad on the left. "-123" on 3 bytes gives
		// {0x00, 0x12, 0x3D}.
		byte[] comp3 = new byte [pBytesNb]; 
		int comp3LastIndex = pBytesNb -1;
		int comp3Index = comp3LastIndex;
		// signe par défaut positif 
		comp3[comp3LastIndex] = (byte) 0x000C;
		char cha;
		// The rightmost digit shares the last byte with the sign, so it goes in the high nibble.
		// Later digits alternate between low and high nibbles, moving left.
		boolean pasCm3VersDroite = false;
		while (stringIndex > -1){
			// on parcourt par la droite
			cha =  pString.charAt(stringIndex);
			// '+' matches neither branch and is skipped.
			if ('0'<=cha && '9'>=cha ) {
				byte nibble = (byte) (cha - '0');
				// le chiffre va dans le demi octet de droite de l'octet courant
				if (pasCm3VersDroite) {
					comp3[comp3Index] = nibble;
					pasCm3VersDroite = false;
				}else {
					// opération logique (or) pour ajouter dans le demi octet de gauche
					comp3[comp3Index] = (byte)(comp3[comp3Index] |(nibble<<4) );
					pasCm3VersDroite = true;
					comp3Index--;
				}
				
			}else if (cha == '-') {
				// négatif
				// 12 (0xC) devient 13 (0xD)
				comp3[comp3LastIndex] = (byte)(comp3[comp3LastIndex] | 0x0001);  
			}
			stringIndex--;
		}
		
		return comp3;
	}
	
}
