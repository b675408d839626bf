/*
 * Writes a long as Chinese numerals in simplified or traditional characters. convert calls
 * appendNumber, which splits the decimal digits into groups of four from the right. Each higher
 * group goes through appendSection and is followed by its SectionUnit only if it wrote a digit;
 * the lowest group is written last with no unit. appendSection writes thousand, hundred and ten
 * units and inserts the zero word between nonzero digits.
 */
package com.dortato.controller.util;

final class ChineseNumberWriter extends ChineseNumberFormatter {

	/**
	 * Taken from ChineseNumberFormatter's assertion status; the checks in this class throw only
	 * when assertions are enabled for it.
	 */
	private static final boolean assertionsDisabled = !ChineseNumberFormatter.class
			.desiredAssertionStatus();

	private final ScriptVariant variant;

	ChineseNumberWriter(ScriptVariant variant) {
		if (!assertionsDisabled && variant == null)
			throw new AssertionError();

		this.variant = variant;
	}

	@Override
	public final String convert(long number) {
		StringBuilder sb = new StringBuilder();
		appendNumber(sb, number);
		return sb.toString();
	}

	private String unitName(NumberUnit unit) {
		if (!assertionsDisabled && unit == null)
			throw new AssertionError();

		return variant == ScriptVariant.Simplified ? unit.simplified
				: unit.traditional;
	}

	private String digitName(Digit digit) {
		if (!assertionsDisabled && digit == null)
			throw new AssertionError();

		return variant == ScriptVariant.Simplified ? digit.simplified : digit.traditional;
	}

	private void appendNumber(StringBuilder sb, long number) {
		int count;
		if (!assertionsDisabled && sb == null)
			throw new AssertionError();
		// A negative number gets the sign word, then is written as its absolute value.
		if (number < 0L) {
			sb.append(unitName(NumberUnit.Fu));
			number = -number;
		}
		String numberString = Long.toString(number);
		// count is the number of four-digit groups above the lowest one; for "123456789" (9
		// digits), 9>4 and 9>8 pass and 9>12 fails, so count is 2.
		for (count = 0; numberString.length() > (count + 1) * 4; count++)
			;

		// With count 2, groups end 8 and 4 digits from the right ("1", then "2345"), using
		// SectionUnit index 1, then 0; the final call writes "6789".
		for (int i = count; i > 0; i--)
		 {
		      if (appendSection(sb, numberString, i * 4)){
		           SectionUnit order = SectionUnit.values()[i - 1];
		           if (!assertionsDisabled && order == null)
		                throw new AssertionError();
		
		           sb.append(variant == ScriptVariant.Simplified ? order.simplified
		                     : order.traditional);
		      }
		}

		appendSection(sb, numberString, 0);
	}

	/**
	 * start is how many digits lie to the right of this group. i, j, k and l are its thousands,
	 * hundreds, tens and ones digits, or -1 where the number is too short. For "123456789" with
	 * start 4, length is 5, giving 2, 3, 4, 5.
	 */
	private boolean appendSection(StringBuilder sb, String numberString, int start) {
		if (!assertionsDisabled && (sb == null || 
				numberString == null || 
				!numberString.matches("[0-9]+") ||
					numberString.length() <= start))
			throw new AssertionError();

		int length = numberString.length() - start;
		
		int i;
		int j; 
		int k; 
		int l;
		boolean hasSection = false;
		if (length > 3)
			i = numberString.charAt(length - 4) - 48;
		else
			i = -1;
		

		if (length > 2) 
			j = numberString.charAt(length - 3) - 48;
		else
			j = -1;
		

		if (length > 1)
			k = numberString.charAt(length - 2) - 48;
		else
			k = -1;
		
		l = numberString.charAt(length - 1) - 48;
		// A zero thousands digit writes the zero word if any lower digit is nonzero, so group
		// "0305" yields zero, three hundred, zero, five.
		if (i == 0) {
		      if (j > 0 || k > 0 || l > 0) {
		           sb.append(unitName(NumberUnit.Ling));
		           hasSection = false;
		      }
		}
		else if (i > 0){
		       sb.append(digitName(Digit.values()[i]))
		          .append(unitName(NumberUnit.Qian));
		       hasSection = true;
		}
		
		if (j == 0) {
		      // The zero word for an empty hundreds place appears only after a nonzero thousands
		      // digit; 2050 gives two thousand, zero, five ten.
		      if (i > 0 && (k > 0 || l > 0)){
		    	  sb.append(unitName(NumberUnit.Ling));
		      }
		}
		else if (j > 0) {
			sb.append(digitName(Digit.values()[j]))
		      	.append(unitName(NumberUnit.Bai));
		      hasSection = true;
		}
		
		if (k == 0) {
		      if (j > 0 && l > 0)
		           sb.append(unitName(NumberUnit.Ling));
		}
		else if (k > 0) {
		      // A leading one in the tens place is dropped only when the whole number has at most
		      // two digits: 15 gives ten five, but 115 gives one hundred one ten five.
		      if (!(numberString.length() <= 2 && k == 1))
		           sb.append(digitName(Digit.values()[k]));
		      sb.append(unitName(NumberUnit.Shi));
		      hasSection = true;
		}
		boolean trailingZeros;
		if (l == 0)
		{
		      // length is 1 only when l is the number's first digit, which is 0 only for the
		      // number 0, so only 0 prints the zero word here.
		      trailingZeros = length == 1;
		      for (int i1 = 1; trailingZeros && i1 <= start; i1++){
		           if (numberString.charAt(i1) != '0')
		               trailingZeros = false;
		      }
		      if (trailingZeros)
		           sb.append(unitName(NumberUnit.Ling));
		        
		}else{
			 sb.append(digitName(Digit.values()[l]));
			 hasSection = true;
		}
		    
		   
		// True if any digit was written (the zero word alone does not count); an all-zero group
		// such as the middle "0000" of 100000000 gets no section unit.
		return hasSection;
	}

}
