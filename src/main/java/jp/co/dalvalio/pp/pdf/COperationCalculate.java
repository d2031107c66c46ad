/*
 * Provides two static numeric conversions.
 */
package jp.co.dalvalio.pp.pdf;


class COperationCalculate{

	/**
	 * Divides by 20; e.g. 300 gives 15.
	 */
	static double TwtoPixel(double tw){
        
      double pixel;
      pixel=tw/20.0;
      return pixel;
    }



    /**
     * Moves a colour component toward 255, keeping the share of its distance from 255 set by the
     * level; e.g. value 55 at level 5 gives 255 - 200 * 0.5 = 155. Levels outside 2 to 7 return 0.
     */
    static short getFillColor(byte bValue,short sValue){
       short sReturnValue=0;
       switch(bValue){
        case 2:
            sReturnValue=(short)(int)(255.0-((255-sValue)*0.2));
            break;
        case 3:
            sReturnValue=(short)(int)(255.0-((255-sValue)*0.3));
            break;
        case 4:
            sReturnValue=(short)(int)(255.0-((255-sValue)*0.4));
            break;
        case 5:
            sReturnValue=(short)(int)(255.0-((255-sValue)*0.5));
            break;
        case 6:
            sReturnValue=(short)(int)(255.0-((255-sValue)*0.6));
            break;
        case 7:
            sReturnValue=(short)(int)(255.0-((255-sValue)*0.8));
            break;
    }

    return sReturnValue;
  }
}
