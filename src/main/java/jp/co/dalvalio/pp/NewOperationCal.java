/*
 * Applies one of four arithmetic operations, chosen by an OPE_ code, to two BigDecimals rescaled
 * to seven decimals; unknown codes return zero.
 */
package jp.co.dalvalio.pp;

import java.math.BigDecimal;

public class NewOperationCal {
	//	オペレーションの種類です
	static final int OPE_PLUS 		= 1;
	static final int OPE_MINUS 	= 2;
	static final int OPE_TIMES 	= 3;
	static final int OPE_SLASH 	= 4;


	static BigDecimal doFour( BigDecimal dA,BigDecimal dB,int iOpNo ){
		dA = dA.setScale(7);
		dB = dB.setScale(7);

		// 返値
		BigDecimal bReturnValue = new BigDecimal(0.0);
		switch(iOpNo){
		case OPE_PLUS:
			bReturnValue = dA.add(dB);
			break;

		case OPE_MINUS:
			bReturnValue = dA.subtract(dB);
			break;

		case OPE_TIMES:
			bReturnValue = dA.multiply(dB);
			break;

		case OPE_SLASH:
			// The quotient keeps dA's scale of 7 and is truncated, so 1 / 3 gives 0.3333333.
			bReturnValue = dA.divide(dB, BigDecimal.ROUND_DOWN );
			break;
		}
		return bReturnValue;
	}

	
}
