/*
 * Breaks one block of text from a CDataText into lines that fit a box and draws each line, plus
 * optional bullet marks, through a CObjectText that shares the same PDF and CPDFCommon. setPDFHEAD
 * has to be called before doDivision, because doDivision and its width helpers read CCommon for
 * fonts and for the definition file version. doDivision copies every input property into fields
 * and substitutes '-' if asked. It then walks the text twice with identical break rules: the first
 * pass only counts lines so the line array can be sized, and the second cuts the substrings.
 * Finally it places the first line by alignment and angle, draws line by line while moving the
 * position fields, and reports any failure as a CPPFPException.
 */
package jp.co.dalvalio.pp.pdf;

import com.brainsellers.pdf.PDF;
import com.brainsellers.pdf.common.PDFFontObject;

/**
 * Keeps its working state in fields. doDivision reloads every input field from its argument and
 * creates a new drawer on each call, so only pdf, CCommon and sExCharFontNo carry over from one
 * call to the next.
 */
class CObjectMultiText {
	/**
	 * Font number passed to CCommon.makeFont when measuring a character that checkExChar flags;
	 * every other character is measured with sTextFontNo.
	 */
	private short sExCharFontNo = 31;

    /**
     * Copies of the CDataText properties, filled at the start of doDivision. getCharWidth and
     * getStringWidth read sTextFontNo, bTextFontType, bTextDirection, dTextFontSize and
     * dTextCharWide from here, so they measure correctly only after that copy. Some of these
     * fields, such as the box width, the wrap flags and the position, are changed in place during
     * the call.
     */
    private int    iFormVersion ;
    private String szTextString ;
    private double dTextFontSize ;
    private short  sTextFontNo ;
    private short  sTextColorR ;
    private short  sTextColorG ;
    private short  sTextColorB ;
    private byte   bTextFontType ;
    private byte   bTextUnderLine ;
    private byte   bTextStrikeOut ;
    private double dTextCharWide ;
    private double dTextAsc ;
    private double dTextBoxWide ;
    private double dTextBoxHeight ;
    /**
     * Chooses the measuring rule: 0 to 4 sum measured widths against dTextBoxWide, while 10 to 12
     * sum per-character counts against iTextKoteiPitch.
     */
    private byte   bTextPos ;
    /**
     * Per-line limit for bTextPos 10, 11 and 12: a line ends once the summed counts exceed this
     * value.
     */
    private int    iTextKoteiPitch ;
    private double dTextCharSpace ;
    private byte   bTextMultiLine ;
    private byte   bTextMultiLinePos ;
    /**
     * Extra gap added after each line, but only for bTextMultiLinePos 0, 1 and 2; it also enters
     * the first-line offset of 1 and 2.
     */
    private double dTextLinePitch ;
    private byte   bTextKin ;
    private byte   bTextWordLap ;
    private byte   bTextEn ;
    private byte   bTextKajo ;
    /**
     * Text drawn as the bullet mark; when bTextKajo is 1 its measured width narrows the box and
     * shifts the text origin.
     */
    private String szTextKajoMark ;
    private byte   bTextFugoChange ;
    private int    iTextAngle ;
    /**
     * Used as the drawing cursor: doDivision moves these after every line, so after the call they
     * hold the position past the last line, not the input position.
     */
    private double dTextPosX ;
    private double dTextPosY ;
    private byte   bTextDirection ;

    /**
     * Set only by setPDFHEAD and handed on to the CObjectText that draws.
     */
    private PDF           pdf    ;
    /**
     * Supplies the fonts used for measuring and the definition file version that selects the
     * vertical counting rule; it must be set before doDivision runs.
     */
    private CPDFCommon      CCommon ;
    /**
     * Created anew on each doDivision call; it draws every line and every bullet mark.
     */
    private CObjectText text   ;

    /**
     * Stores the shared PDF and common state for later calls. If doDivision runs without it,
     * CCommon is null, and the resulting exception surfaces as CPPFPException 860.
     */
    void setPDFHEAD (PDF Out_PDF, CPDFCommon Out_CCommon)
    {
        pdf    = Out_PDF  ;
        CCommon = Out_CCommon ;
    }

    /*
     * Splits the text into lines that fit the box and draws each line through CObjectText.
     */
    int doDivision (CDataText MDATA)
        throws CPPFPException
    {
        // Running widths: dFukuCharWideBox holds the last character's advance and
        // dFukuStringWideBox the sum for the current line. Each pass resets both, and they are
        // cleared again after a successful run.
        double dFukuCharWideBox = 0;
        double dFukuStringWideBox = 0;
        try {
            // A fresh drawer per call, bound to the same PDF and CCommon as this object.
            text   = new CObjectText ();
            text.setPDFHEAD (pdf, CCommon);

            // Everything below, including the width helpers, works on these field copies, and no
            // setter is called on MDATA, so the layout leaves the caller's object as it was.
            iFormVersion    = MDATA.getFormVersion ();
            szTextString    = MDATA.getTextString ();
            dTextFontSize   = MDATA.getTextFontSize ();
            sTextColorR     = MDATA.getTextColorR ();
            sTextColorG     = MDATA.getTextColorG ();
            sTextColorB     = MDATA.getTextColorB ();
            sTextFontNo     = MDATA.getTextFontNo ();
            bTextFontType   = MDATA.getTextFontType ();
            bTextUnderLine  = MDATA.getTextUnderLine ();
            bTextStrikeOut  = MDATA.getTextStrikeOut ();
            dTextCharWide   = MDATA.getTextCharWide ();
            dTextAsc        = MDATA.getTextAsc ();
            dTextBoxWide   = MDATA.getTextBoxWide ();
            dTextBoxHeight = MDATA.getTextBoxHeight ();
            bTextPos        = MDATA.getTextPos ();
            iTextKoteiPitch = MDATA.getTextKoteiPitch ();
            dTextCharSpace  = MDATA.getTextCharSpace ();
            bTextMultiLine  = MDATA.getTextMultiLine ();
            bTextMultiLinePos = MDATA.getTextMultiLinePos ();
            dTextLinePitch  = MDATA.getTextLinePitch ();
            bTextKin        = MDATA.getTextKin ();
            bTextWordLap    = MDATA.getTextWordLap ();
            bTextEn         = MDATA.getTextEn ();
            bTextKajo       = MDATA.getTextKajo ();
            szTextKajoMark  = MDATA.getTextKajoMark ();
            bTextFugoChange = MDATA.getTextFugoChange ();
            iTextAngle      = MDATA.getTextAngle ();
            dTextPosX       = MDATA.getTextPosX ();
            dTextPosY       = MDATA.getTextPosY ();
            bTextDirection  = MDATA.getTextDirection ();

            char[] ch = szTextString.toCharArray();
            double dTotalStringWidht = 0;

            // With definition file version 4 the form version becomes 600. The vertical passes
            // then take their one-per-character branch, and every drawn line carries 600.
            if(CCommon.m_iDefFileVersion == 4)
            {
                iFormVersion = 600;
            }

            for (int iCounter = 0; iCounter < ch.length; iCounter++) {
                dTotalStringWidht += getCharWidth(ch[iCounter]);
            }
            // Every measured width is scaled by dTextCharWide / 100, so 100 measures characters at
            // their plain font width. With bTextDirection 1 that value is also passed to every
            // drawn line.
            if (bTextDirection == 1) {
                dTextCharWide = 100;
            }

            // replace the minus sign by a triangle mark depending on the flag
            switch (bTextFugoChange) {
            // Flags 1 to 4 each replace every '-' with a different mark; 0 and any other value
            // leave the text as it is. Both passes and all drawn lines use the replaced text.
            case 0:
                break;
            case 1:
                szTextString = szTextString.replace('-', '\u25b3');
                break;
            case 2:
                szTextString = szTextString.replace('-', '\u25b2');
                break;
            case 3:
                szTextString = szTextString.replace('-', '\u25bd');
                break;
            case 4:
                szTextString = szTextString.replace('-', '\u25bc');
                break;
            }

            // iCharEndCounter stays one ahead of iMultiLineCounter, because both get the extra
            // step on a hard break, so iCharEndCounter - 1 is the current character's index.
            // iCharStartCounter is the first index of the line being built, and iLineCounter
            // counts lines from 1.
            int iCharStartCounter = 0;
            int iCharEndCounter = 0;
            int iMultiLineCounter = 0;
            int iLineCounter = 1;
            dFukuCharWideBox = 0;
            dFukuStringWideBox = 0;
            int iCRLFCodeBox = 0;
            // Set when bTextEn is 1 and the current character is a backslash followed by 'n'; the
            // break branch clears it again.
            boolean blEnCheck = false;
            // Index 1 holds the first line, and each hard break adds an entry from index 2. A hard
            // break consumes two characters, or one for a lone CR at the end, so entries grow by
            // at most one per two characters, rounded up. Unused slots stay 0 and never match a
            // 1-based line number.
            int[] kajoGyoBuf = new int[szTextString.length() + 2];
            // Next free slot in kajoGyoBuf while counting; reused later as the read index of the
            // next expected item start.
            int kGB = 2;
            // Index of the first character of the last word seen on the current line, or 0 when
            // there is none. A word at index 0 is therefore never carried to the next line.
            int iNotWord = 0;

            // Width of the bullet mark, used to place marks at angles 90 and 180; it stays 0
            // without bullets.
            double kajomWide = 0;

            // Texts shorter than three characters never use word wrap.
            if(szTextString.length() < 3)
            {
                bTextWordLap = 0;
            }

            // A box narrower than one font size is widened to that size, and word wrap and the
            // line-start rules are switched off, so breaks fall on plain character boundaries.
            if( dTextBoxWide < dTextFontSize )
            {
                bTextWordLap = 0;
                bTextKin     = 0;

                dTextBoxWide = dTextFontSize;
            }

            // kajoGyoBuf holds the line numbers that start a new bullet item
            kajoGyoBuf[1] = 1;
            // With bullets the mark width is measured once; it later shifts the line origin so the
            // mark and the text share the original box.
            if (bTextKajo == 1) {
                kajomWide = getStringWidth(szTextKajoMark);
                // only shrink the box if at least one character still fits next to the mark
                if(dTextBoxWide > (kajomWide + getStringWidth(szTextString.substring(0 , 1)) + dTextCharSpace)) 
                {
                    // Example: box 100, mark 12, first character 10, spacing 2. Since 100 > 24,
                    // lines wrap within 88. An empty text makes substring(0, 1) throw here, which
                    // ends as CPPFPException 860.
                    dTextBoxWide -= kajomWide;
                }

            }

            // first pass: count the lines
           if (bTextPos == 0
                || bTextPos == 1
                || bTextPos == 2
                || bTextPos == 3
                || bTextPos == 4) {
                // Horizontal count: each character adds its measured width plus dTextCharSpace,
                // and a line ends when the sum passes the box. The slicing pass repeats these
                // rules exactly, because iLineCounter sizes the array that pass fills.
                for (iMultiLineCounter = 0; iMultiLineCounter < szTextString.length(); iMultiLineCounter++) {

                    iCharEndCounter++;

                    char[] CRLFtxBox = szTextString.substring(
                            iMultiLineCounter, iMultiLineCounter + 1)
                            .toCharArray();
                    // Only code 13, a carriage return, and the backslash-n pair end a line; a lone
                    // line feed is measured like any other character.
                    iCRLFCodeBox = CRLFtxBox[0];

                    // a backslash followed by 'n' is treated as a line break
                    if (bTextEn == 1 && iCRLFCodeBox == 92
                            && iMultiLineCounter + 1 != szTextString.length()) {
                        // Reached only when a character follows the backslash, so a backslash at
                        // the very end stays an ordinary character.
                        char[] CRLFtxBoxEN = szTextString.substring(
                                iMultiLineCounter + 1, iMultiLineCounter + 2)
                                .toCharArray();
                        int CRLFNumBoxEN = CRLFtxBoxEN[0];
                        if (CRLFNumBoxEN == 110) {
                            blEnCheck = true;
                        }
                    }

                    // Normal character: its advance is added to the line. A carriage return or
                    // backslash-n goes to the break branch instead.
                    if (iCRLFCodeBox != 13 && !blEnCheck) {
                        dFukuCharWideBox = getStringWidth(szTextString
                                .substring(iMultiLineCounter,
                                        iMultiLineCounter + 1))
                                + dTextCharSpace;
                        dFukuStringWideBox += dFukuCharWideBox;
                        // A word starts where a character that passes wordCheck follows one that
                        // fails it, such as a space. Here iCharEndCounter - 1 equals
                        // iMultiLineCounter, so iNotWord becomes the word's first index.
                        if (bTextWordLap == 1 && iMultiLineCounter > 0
                                && !wordCheck(szTextString.substring(
                                        iMultiLineCounter - 1,
                                        iMultiLineCounter))
                                && wordCheck(szTextString.substring(
                                        iMultiLineCounter, iMultiLineCounter + 1))) {
                            // remember where the current word starts
                            iNotWord = iCharEndCounter - 1;
                        }
                        // Each advance includes one trailing spacing, so adding dTextCharSpace to
                        // the limit counts only the gaps between characters. Example: box 30,
                        // width 10, spacing 2: two characters sum to 24 and fit, while the third
                        // makes 36 > 32 and starts a new line. The index test keeps the first
                        // character on the first line even when it is wider than the box, which
                        // also keeps the index - 1 lookups below in range.
                        if (dFukuStringWideBox > (dTextBoxWide + dTextCharSpace)
                                && iMultiLineCounter > 0) {
                            // The new line begins with the overflowing character's advance; the
                            // branches below add whatever else moves down with it.
                            dFukuStringWideBox = 0;
                            dFukuStringWideBox = dFukuCharWideBox;
                            // Word wrap moves the whole current word: the width from its start up
                            // to this character is added, so the new line already holds the word
                            // so far. If the overflowing character is not a word character,
                            // nothing more is carried.
                            if (bTextWordLap == 1 && iNotWord > 0
                                    && iMultiLineCounter + 1 <= szTextString
                                            .length()) {
                                if (wordCheck(szTextString.substring(
                                        iMultiLineCounter, iMultiLineCounter + 1))) {
                                    dFukuStringWideBox = dFukuStringWideBox
                                            + getStringWidth(szTextString
                                            .substring(iNotWord,
                                                    iMultiLineCounter))
                                            + dTextCharSpace;
                                }
                            } else if (bTextKin == 1
                                    && (endCheck(szTextString.substring(
                                            iMultiLineCounter - 1,
                                            iMultiLineCounter)) || topCheck(szTextString
                                            .substring(iMultiLineCounter,
                                                    iMultiLineCounter + 1)))) {
                                // Line-start rule: when the previous character is one endCheck
                                // accepts, or this one is one topCheck accepts, the previous
                                // character moves down too, so its width joins the new line.
                                dFukuStringWideBox = dFukuStringWideBox
                                        + getStringWidth(szTextString
                                                .substring(iMultiLineCounter - 1,
                                                        iMultiLineCounter)) + dTextCharSpace;
                            }
                            iNotWord = 0;
                            iLineCounter++;
                        }
                    } else {
                        // Hard break: the line ends, and the following character, meant to be the
                        // LF of a CR LF pair or the 'n', is consumed as well. Whatever that
                        // character is, it is neither measured nor drawn.
                        dFukuStringWideBox = 0;
                        iLineCounter++;
                        iMultiLineCounter++;
                        blEnCheck = false;

                        // Stores the 1-based number of the line after the break, so each hard
                        // break starts a new bullet item while wrapped lines do not.
                        kajoGyoBuf[kGB] = iLineCounter;
                        kGB++;

                        // Keeps iCharEndCounter one ahead of iMultiLineCounter after the extra
                        // step.
                        iCharEndCounter++;
                        iNotWord = 0;
                    }
                }
            } else if (bTextPos == 10
                    || bTextPos == 11
                    || bTextPos == 12) {
                // Vertical layouts count characters against iTextKoteiPitch instead of measuring
                // them. Form versions below 500 take each character's count from
                // CPPFPUtil.countNum; later versions count every character as 1.
                if(iFormVersion < 500) {

                    for (iMultiLineCounter = 0; iMultiLineCounter < szTextString.length(); iMultiLineCounter++) {

                        iCharEndCounter ++;

                        char[] CRLFtxBox = szTextString.substring(iMultiLineCounter,
                                iMultiLineCounter + 1).toCharArray();
                        iCRLFCodeBox = CRLFtxBox[0];

                        if (bTextEn == 1 && iCRLFCodeBox == 92
                                && iMultiLineCounter + 1 != szTextString.length()) {
                            char[] CRLFtxBoxEN = szTextString.substring(
                                    iMultiLineCounter + 1, iMultiLineCounter + 2)
                                    .toCharArray();
                            int CRLFNumBoxEN = CRLFtxBoxEN[0];
                            if (CRLFNumBoxEN == 110) {
                                blEnCheck = true;
                            }
                        }

                        if (iCRLFCodeBox != 13 && !blEnCheck) {
                            if(CCommon.m_iDefFileVersion == 4) {
                                dFukuCharWideBox = 1.0;

                            } else {
                                dFukuCharWideBox = (double) CPPFPUtil.countNum(szTextString.substring(iMultiLineCounter, iMultiLineCounter + 1));

                            }
                            dFukuStringWideBox += dFukuCharWideBox;
                            if (bTextWordLap == 1 && iMultiLineCounter > 0
                                    && !wordCheck(szTextString.substring(
                                            iMultiLineCounter - 1,
                                            iMultiLineCounter))
                                    && wordCheck(szTextString.substring(
                                            iMultiLineCounter, iMultiLineCounter + 1))) {
                                iNotWord = iCharEndCounter - 1;
                            }
                            // Same break rule as the horizontal count but without spacing: the
                            // line ends once the summed counts exceed iTextKoteiPitch. Example
                            // with every count 1 and a pitch of 5: the sixth character starts the
                            // second line.
                            if (dFukuStringWideBox > iTextKoteiPitch && iMultiLineCounter > 0) {
                                dFukuStringWideBox = 0;
                                dFukuStringWideBox = dFukuCharWideBox;

                                // Word wrap and the line-start rule work here as in the horizontal
                                // count, with counts taking the place of widths.
                                if (bTextWordLap == 1 && iNotWord > 0
                                        && iMultiLineCounter + 1 <= szTextString.length()) {
                                    if (wordCheck(szTextString.substring(
                                            iMultiLineCounter, iMultiLineCounter + 1))) {
                                        if(CCommon.m_iDefFileVersion == 4) {
                                            dFukuStringWideBox += (double) (iMultiLineCounter - iNotWord); 
     
                                        } else {
                                            // Carries the counts of the word part before this
                                            // character, from iNotWord up to it, onto the new
                                            // line.
                                            dFukuStringWideBox += (double) CPPFPUtil.countNum(szTextString.substring(iNotWord, iMultiLineCounter));
                                        }
                                    }
                                } else if (bTextKin == 1
                                        && (endCheck(szTextString.substring(
                                                iMultiLineCounter - 1,
                                                iMultiLineCounter)) || topCheck(szTextString
                                                .substring(iMultiLineCounter,
                                                        iMultiLineCounter + 1)))) {
                                    if (CCommon.m_iDefFileVersion == 4) {
                                        dFukuStringWideBox += (double) 1; 

                                    } else {
                                        // The character moved down by the line-start rule brings
                                        // its own count with it.
                                        dFukuStringWideBox += (double) CPPFPUtil.countNum(szTextString.substring(iMultiLineCounter - 1, iMultiLineCounter));
                                    }
                                }
                                iNotWord = 0;
                                iCharStartCounter = iCharEndCounter - 1;
                                iLineCounter ++;

                            }
                        } else {
                            dFukuStringWideBox = 0;
                            iLineCounter ++;
                            iMultiLineCounter ++;
                            blEnCheck = false;

                            kajoGyoBuf[kGB] = iLineCounter;
                            kGB++;

                            iCharEndCounter++;

                            iNotWord = 0;
                        }
                    }
                } else {

                    // Form version 500 or later, which includes every version 4 definition: each
                    // character counts as 1, so iTextKoteiPitch is the number of characters per
                    // line.
                    for (iMultiLineCounter = 0; iMultiLineCounter < szTextString.length(); iMultiLineCounter++) {
                        iCharEndCounter ++;

                        char[] CRLFtxBox = szTextString.substring(iMultiLineCounter,
                                iMultiLineCounter + 1).toCharArray();
                        iCRLFCodeBox = CRLFtxBox[0];

                        if (bTextEn == 1 && iCRLFCodeBox == 92
                                && iMultiLineCounter + 1 != szTextString.length()) {
                            char[] CRLFtxBoxEN = szTextString.substring(
                                    iMultiLineCounter + 1, iMultiLineCounter + 2)
                                    .toCharArray();
                            int CRLFNumBoxEN = CRLFtxBoxEN[0];
                            if (CRLFNumBoxEN == 110) {
                                blEnCheck = true;
                            }
                        }

                        if (iCRLFCodeBox != 13 && !blEnCheck) {

                            dFukuCharWideBox = 1;
                            dFukuStringWideBox += dFukuCharWideBox;
                            if (bTextWordLap == 1 && iMultiLineCounter > 0
                                    && !wordCheck(szTextString.substring(
                                            iMultiLineCounter - 1,
                                            iMultiLineCounter))
                                    && wordCheck(szTextString.substring(
                                            iMultiLineCounter, iMultiLineCounter + 1))) {
                                iNotWord = iCharEndCounter - 1;
                            }
                            if (dFukuStringWideBox > iTextKoteiPitch && iMultiLineCounter > 0) {
                                dFukuStringWideBox = 0;
                                dFukuStringWideBox = dFukuCharWideBox;

                                if (bTextWordLap == 1 && iNotWord > 0
                                        && iMultiLineCounter + 1 <= szTextString.length()) {
                                    if (wordCheck(szTextString.substring(iMultiLineCounter, iMultiLineCounter + 1))) {
                                        // Word wrap carries the word's length in characters, this
                                        // index minus the word start. Example: a word starting at
                                        // 7 that overflows at 10 gives the new line a count of 1 +
                                        // 3 = 4.
                                        dFukuStringWideBox += (double) (iMultiLineCounter - iNotWord); 
                                    }
                                } else if (bTextKin == 1
                                        && (endCheck(szTextString.substring(iMultiLineCounter - 1, iMultiLineCounter)) 
                                                || topCheck(szTextString.substring(iMultiLineCounter, iMultiLineCounter + 1)))) {
                                    // The character moved by the line-start rule adds one more to
                                    // the count.
                                    dFukuStringWideBox += (double) 1;
                                }

                                iNotWord = 0;
                                iCharStartCounter = iCharEndCounter - 1;
                                iLineCounter++;

                            }
                        } else {
                            dFukuStringWideBox = 0;
                            iLineCounter ++;
                            iMultiLineCounter ++;
                            blEnCheck = false;

                            kajoGyoBuf[kGB] = iLineCounter;
                            kGB++;

                            iCharEndCounter++;

                            iNotWord = 0;
                        }
                    }
                }
            }

            // One slot per counted line; the slicing pass must produce exactly this many. The
            // counters are reset because that pass replays the same walk.
            String[] str = new String[iLineCounter];
            dFukuCharWideBox = 0;
            dFukuStringWideBox = 0;
            // Index of the str slot being filled.
            int strNow = 0;
            iMultiLineCounter = 0;
            iNotWord = 0;
            iCharStartCounter = 0;
            iCharEndCounter = 0;

            // second pass: split the text into the lines
            if (bTextPos == 0
                || bTextPos == 1
                || bTextPos == 2
                || bTextPos == 3
                || bTextPos == 4) {
                // Slicing pass: same tests and width sums as the horizontal count, but at each
                // break the finished line is cut from szTextString and iCharStartCounter moves to
                // the first character of the next line.
                for (iMultiLineCounter = 0; iMultiLineCounter < szTextString.length(); iMultiLineCounter++) {

                    iCharEndCounter++;

                    char[] CRLFtxBox = szTextString.substring(
                            iMultiLineCounter, iMultiLineCounter + 1)
                            .toCharArray();
                    iCRLFCodeBox = CRLFtxBox[0];

                    if (bTextEn == 1 && iCRLFCodeBox == 92
                            && iMultiLineCounter + 1 != szTextString.length()) {
                        char[] CRLFtxBoxEN = szTextString.substring(
                                iMultiLineCounter + 1, iMultiLineCounter + 2)
                                .toCharArray();
                        int CRLFNumBoxEN = CRLFtxBoxEN[0];
                        if (CRLFNumBoxEN == 110) {
                            blEnCheck = true;
                        }
                    }

                    if (iCRLFCodeBox != 13 && !blEnCheck) {
                        dFukuCharWideBox = getStringWidth(szTextString
                                .substring(iMultiLineCounter,
                                        iMultiLineCounter + 1))
                                + dTextCharSpace;
                        dFukuStringWideBox += dFukuCharWideBox;
                        if (bTextWordLap == 1 && iMultiLineCounter > 0
                                && !wordCheck(szTextString.substring(
                                        iMultiLineCounter - 1,
                                        iMultiLineCounter))
                                && wordCheck(szTextString.substring(
                                        iMultiLineCounter, iMultiLineCounter + 1))) {
                            iNotWord = iCharEndCounter - 1;
                        }
                        // Inside this block iCharEndCounter - 1 is the current character's index
                        // and iCharEndCounter - 2 the previous one's.
                        if (dFukuStringWideBox > (dTextBoxWide + dTextCharSpace) && iMultiLineCounter > 0) {
                            dFukuStringWideBox = 0;
                            dFukuStringWideBox = dFukuCharWideBox;
                            if (bTextWordLap == 1 && iNotWord > 0
                                    && iMultiLineCounter + 1 <= szTextString
                                            .length()) {
                                // Word wrap cut: the line ends before the current word, which
                                // starts the next line. Example: box 40, every character 10 wide,
                                // no spacing, text "ab cdef": the word start 3 is found at 'c',
                                // 'd' overflows at 50, so the first line is "ab " and the new line
                                // starts at 3 with width 20.
                                if (wordCheck(szTextString.substring(iMultiLineCounter, iMultiLineCounter + 1))) {
                                    dFukuStringWideBox = dFukuStringWideBox + getStringWidth(szTextString.substring(iNotWord, iMultiLineCounter)) + dTextCharSpace;
                                    str[strNow] = szTextString.substring(iCharStartCounter, iNotWord);
                                    iCharStartCounter = iNotWord;
                                } else {
                                    // The overflowing character is not a word character, so the
                                    // line simply ends before it.
                                    str[strNow] = szTextString.substring(iCharStartCounter, iCharEndCounter - 1);
                                    iCharStartCounter = iCharEndCounter - 1;
                                }
                            } else if (bTextKin == 1 && (endCheck(szTextString.substring(iMultiLineCounter - 1, iMultiLineCounter)) || topCheck(szTextString.substring(iMultiLineCounter, iMultiLineCounter + 1)))) {
                                dFukuStringWideBox = dFukuStringWideBox + getStringWidth(szTextString.substring(iMultiLineCounter
                                        - 1, iMultiLineCounter))
                                        + dTextCharSpace;
                                // Line-start rule cut: the line ends one character early, so the
                                // previous character starts the next line together with the
                                // current one. Example: an overflow at index 5 gives a line up to
                                // index 3 and a new start at 4.
                                str[strNow] = szTextString.substring(iCharStartCounter, iCharEndCounter - 2);
                                iCharStartCounter = iCharEndCounter - 2;
                            } else {
                                // No carry rule applies: the line ends before the overflowing
                                // character, which starts the next one.
                                str[strNow] = szTextString.substring(iCharStartCounter, iCharEndCounter - 1);
                                iCharStartCounter = iCharEndCounter - 1;
                            }
                            iNotWord = 0;
                            strNow++;
                        }
                    } else {
                        // A hard break ends the line before the carriage return or backslash;
                        // neither that character nor the one consumed with it appears in any line.
                        str[strNow] = szTextString.substring(iCharStartCounter, iCharEndCounter - 1);
                        dFukuStringWideBox = 0;

                        // skip the second character of the line break
                        iMultiLineCounter++;
                        iCharEndCounter ++;
                        // The next line starts after both consumed characters. After a lone CR at
                        // the very end this index is one past the text length, which the Math.min
                        // below handles.
                        iCharStartCounter = iCharEndCounter;
                        blEnCheck = false;

                        strNow++;

                        iNotWord = 0;
                    }
                }

                // The text from the last line start to the end becomes the last line. Example:
                // "AB\r\n" gives "AB" and then "", matching the two counted lines. With a lone
                // final CR, "AB\r" clamps the start from 4 to 3 and also yields "".
                if(szTextString.substring(Math.min(iCharEndCounter, szTextString.length()), szTextString.length()) != null) {
                    str[strNow] = szTextString.substring(Math.min(iCharStartCounter, szTextString.length()), szTextString.length() );
                }
            }
            else if (bTextPos == 10
                    || bTextPos == 11
                    || bTextPos == 12) {
                // Vertical slicing: the counting rules of the vertical count, with cuts made in
                // the same way as in the horizontal slicing pass.
                if(iFormVersion < 500) {
                    for (iMultiLineCounter = 0; iMultiLineCounter < szTextString.length(); iMultiLineCounter++) {
                        iCharEndCounter ++;
                        char[] CRLFtxBox = szTextString.substring(iMultiLineCounter,
                                iMultiLineCounter + 1).toCharArray();
                        iCRLFCodeBox = CRLFtxBox[0];

                        if (bTextEn == 1 && iCRLFCodeBox == 92
                                && iMultiLineCounter + 1 != szTextString.length()) {
                            char[] CRLFtxBoxEN = szTextString.substring(
                                    iMultiLineCounter + 1, iMultiLineCounter + 2)
                                    .toCharArray();
                            int CRLFNumBoxEN = CRLFtxBoxEN[0];
                            if (CRLFNumBoxEN == 110) {
                                blEnCheck = true;
                            }
                        }

                        if(iCRLFCodeBox != 13 && !blEnCheck) {
                            if (CCommon.m_iDefFileVersion == 4) {
                                dFukuCharWideBox = 1.0;

                            } else {
                                dFukuCharWideBox = (double) CPPFPUtil.countNum(szTextString.substring(iMultiLineCounter, iMultiLineCounter + 1));
                            }
                            dFukuStringWideBox += dFukuCharWideBox;
                            if (bTextWordLap == 1 && iMultiLineCounter > 0
                                    && !wordCheck(szTextString.substring(
                                            iMultiLineCounter - 1,
                                            iMultiLineCounter))
                                    && wordCheck(szTextString.substring(
                                            iMultiLineCounter, iMultiLineCounter + 1))) {
                                iNotWord = iCharEndCounter - 1;
                            }

                            if (dFukuStringWideBox > iTextKoteiPitch && iMultiLineCounter > 0) {
                                dFukuStringWideBox = 0;
                                dFukuStringWideBox = dFukuCharWideBox;
                                if (bTextWordLap == 1 && iNotWord > 0
                                        && iMultiLineCounter + 1 <= szTextString.length()) {
                                    if (wordCheck(szTextString.substring(
                                            iMultiLineCounter, iMultiLineCounter + 1))) {
                                        if(CCommon.m_iDefFileVersion == 4) {
                                            dFukuStringWideBox += (double) (iMultiLineCounter - iNotWord); 
    
                                        } else {
                                            dFukuStringWideBox += (double) CPPFPUtil.countNum(szTextString.substring(iNotWord, iMultiLineCounter));
                                        }
                                        
                                        // Word wrap cut as in the horizontal pass: the current
                                        // word moves whole to the next line.
                                        str[strNow] = szTextString.substring(iCharStartCounter, iNotWord);
                                        iCharStartCounter = iNotWord;
                                    } else {
                                        str[strNow] = szTextString.substring(iCharStartCounter, iCharEndCounter - 1);
                                        iCharStartCounter = iCharEndCounter - 1;
                                    }
                                } else if (bTextKin == 1
                                        && (endCheck(szTextString.substring(
                                                iMultiLineCounter - 1,
                                                iMultiLineCounter)) || topCheck(szTextString
                                                .substring(iMultiLineCounter,
                                                        iMultiLineCounter + 1)))) {
                                    if (CCommon.m_iDefFileVersion == 4) {
                                        dFukuStringWideBox += (double) 1; 

                                    } else {
                                        dFukuStringWideBox += (double) CPPFPUtil.countNum(szTextString.substring(iMultiLineCounter - 1, iMultiLineCounter));
                                    }

                                    // Line-start rule cut: the previous character moves to the
                                    // next line.
                                    str[strNow] = szTextString.substring(iCharStartCounter, iCharEndCounter - 2);
                                    iCharStartCounter = iCharEndCounter - 2;
                                } else {
                                    str[strNow] = szTextString.substring(iCharStartCounter, iCharEndCounter - 1);
                                    iCharStartCounter = iCharEndCounter - 1;
                                }
                                iNotWord = 0;
                                strNow++;

                            }
                        } else {
                            str[strNow] = szTextString.substring(iCharStartCounter, iCharEndCounter - 1);
                            dFukuStringWideBox = 0;

                            iMultiLineCounter++;
                            iCharEndCounter ++;
                            iCharStartCounter = iCharEndCounter;
                            blEnCheck = false;

                            strNow++;

                            iNotWord = 0;
                        }

                    }
                } else {
                    // Slicing for form version 500 or later, counting each character as 1.
                    for (iMultiLineCounter = 0; iMultiLineCounter < szTextString.length(); iMultiLineCounter++) {
                        iCharEndCounter ++;
                        char[] CRLFtxBox = szTextString.substring(iMultiLineCounter,
                                iMultiLineCounter + 1).toCharArray();
                        iCRLFCodeBox = CRLFtxBox[0];

                        if (bTextEn == 1 && iCRLFCodeBox == 92
                                && iMultiLineCounter + 1 != szTextString.length()) {
                            char[] CRLFtxBoxEN = szTextString.substring(
                                    iMultiLineCounter + 1, iMultiLineCounter + 2)
                                    .toCharArray();
                            int CRLFNumBoxEN = CRLFtxBoxEN[0];
                            if (CRLFNumBoxEN == 110) {
                                blEnCheck = true;
                            }
                        }

                        if(iCRLFCodeBox != 13 && !blEnCheck) {

                            dFukuCharWideBox = 1;

                            dFukuStringWideBox += dFukuCharWideBox;
                            if (bTextWordLap == 1 && iMultiLineCounter > 0
                                    && !wordCheck(szTextString.substring(
                                            iMultiLineCounter - 1,
                                            iMultiLineCounter))
                                    && wordCheck(szTextString.substring(
                                            iMultiLineCounter, iMultiLineCounter + 1))) {
                                iNotWord = iCharEndCounter - 1;
                            }

                            if (dFukuStringWideBox > iTextKoteiPitch && iMultiLineCounter > 0) {
                                dFukuStringWideBox = 0;
                                dFukuStringWideBox = dFukuCharWideBox;
                                if (bTextWordLap == 1 && iNotWord > 0
                                        && iMultiLineCounter + 1 <= szTextString.length()) {
                                    if (wordCheck(szTextString.substring(
                                            iMultiLineCounter, iMultiLineCounter + 1))) {
                                        dFukuStringWideBox += (double) (iMultiLineCounter - iNotWord); 
                                        str[strNow] = szTextString.substring(iCharStartCounter, iNotWord);
                                        iCharStartCounter = iNotWord;
                                    } else {
                                        str[strNow] = szTextString.substring(iCharStartCounter, iCharEndCounter - 1);
                                        iCharStartCounter = iCharEndCounter - 1;
                                    }
                                } else if (bTextKin == 1
                                        && (endCheck(szTextString.substring(
                                                iMultiLineCounter - 1,
                                                iMultiLineCounter)) || topCheck(szTextString
                                                .substring(iMultiLineCounter,
                                                        iMultiLineCounter + 1)))) {
                                    dFukuStringWideBox += (double) 1;

                                    str[strNow] = szTextString.substring(iCharStartCounter, iCharEndCounter - 2);
                                    iCharStartCounter = iCharEndCounter - 2;
                                } else {
                                    str[strNow] = szTextString.substring(iCharStartCounter, iCharEndCounter - 1);
                                    iCharStartCounter = iCharEndCounter - 1;
                                }
                                iNotWord = 0;
                                strNow++;
                            }
                        } else {
                            str[strNow] = szTextString.substring(iCharStartCounter, iCharEndCounter - 1);
                            dFukuStringWideBox = 0;

                            iMultiLineCounter++;
                            iCharEndCounter ++;
                            iCharStartCounter = iCharEndCounter;
                            blEnCheck = false;

                            strNow++;

                            iNotWord = 0;
                        }
                    }
                }
                // Stores the text after the last cut as the last line, clamped as in the
                // horizontal pass.
                if(szTextString.substring(Math.min(iCharEndCounter, szTextString.length()), szTextString.length()) != null) {
                    str[strNow] = szTextString.substring(Math.min(iCharStartCounter, szTextString.length()), szTextString.length());
                }
            }

            // draw the lines
            int stri = 0;

            // Restarts at 1 so kajoGyoBuf[kGB] is the line number of the next bullet item; it
            // advances each time that line is reached.
            kGB = 1;

            // Original position, kept for the bullet marks while dTextPosX and dTextPosY move with
            // the lines.
            double kajotxXp = dTextPosX;
            double kajotxYp = dTextPosY;

            // With bullets the text origin moves past the mark along the line: right for angle 0
            // and down for 270. Other angles keep the origin, and their marks are offset by
            // kajomWide instead.
            if(bTextKajo == 1) {
                switch(iTextAngle) {
                case 0:
                    if (bTextKajo == 1) {
                        dTextPosX += getStringWidth(szTextKajoMark);
                    }
                    break;
                case 270:
                    if (bTextKajo == 1) {
                        dTextPosY -= getStringWidth(szTextKajoMark);
                    }
                    break;
                }
            }

            // Draws each counted line. The position fields act as a cursor: they are adjusted
            // once, on the first line, for the alignment and then advanced after every line.
            for (stri = 0; stri < iLineCounter; stri++) {
                // A new CDataText per line carries only display properties; wrapping, alignment,
                // line pitch and bullet settings are consumed in this method and are not passed
                // on.
                CDataText mtd = new CDataText();
                mtd.setFormVersion(iFormVersion);
                mtd.setTextString(str[stri]);
                mtd.setTextFontSize(dTextFontSize);
                mtd.setTextColorR(sTextColorR);
                mtd.setTextColorG(sTextColorG);
                mtd.setTextColorB(sTextColorB);
                mtd.setTextFontNo(sTextFontNo);
                mtd.setTextFontType(bTextFontType);
                mtd.setTextUnderLine(bTextUnderLine);
                mtd.setTextStrikeOut(bTextStrikeOut);
                mtd.setTextCharWide(dTextCharWide);
                mtd.setTextAsc(dTextAsc);
                mtd.setTextBoxWide(dTextBoxWide);
                mtd.setTextBoxHeight(dTextBoxHeight);
                mtd.setTextPos(bTextPos);
                mtd.setTextKoteiPitch(iTextKoteiPitch);
                mtd.setTextCharSpace(dTextCharSpace);
                // Every drawing branch below replaces this with 0, because the lines were cut from
                // the already substituted text.
                mtd.setTextFugoChange(bTextFugoChange);
                mtd.setTextAngle(iTextAngle);
                mtd.setTextPosX(dTextPosX);
                mtd.setTextPosY(dTextPosY);
                mtd.setTextDirection(bTextDirection);

                // bTextMultiLinePos sets how the lines sit across the box height: 0 from the start
                // edge, 1 centred, 2 against the far edge, 3 in equal shares, 4 spread from edge
                // to edge. Any other value draws nothing, yet the cursor still advances.
                switch (bTextMultiLinePos) {
                case 0:
                    // Alignment offsets apply on the first line only; later lines move just by the
                    // advances at the end of the loop.
                    if (stri == 0) {
                        switch (iTextAngle) {
                        case 0:
                            break;
                        case 90:
                            break;
                        case 180:
                            // Angles 180 and 270 advance in the opposite direction (Y up, X left),
                            // so the first line is moved across the box height less one font size.
                            dTextPosY = dTextPosY - dTextBoxHeight + dTextFontSize;
                            break;
                        case 270:
                            // first line only
                            dTextPosX = dTextPosX + dTextBoxHeight - dTextFontSize;
                            break;
                        }
                    }
                    mtd.setTextString(str[stri]);
                    mtd.setTextFugoChange((byte) 0);
                    mtd.setTextPosX(dTextPosX);
                    mtd.setTextPosY(dTextPosY);

                    text.drawText(mtd);
                    break;
                case 1:
                    if (stri == 0) {
                        switch (iTextAngle) {
                        case 0:
                            // Centring: the first line moves by half the unused height, where the
                            // lines use size × n + pitch × (n - 1). Example: height 100, size 10,
                            // 3 lines, pitch 5: the unused height is 60, so the first line moves
                            // 30.
                            dTextPosY -= (dTextBoxHeight - dTextFontSize
                                    * iLineCounter - (dTextLinePitch)
                                    * (iLineCounter - 1)) / 2;
                            break;
                        case 90:
                            dTextPosX += (dTextBoxHeight - dTextFontSize
                                    * iLineCounter - (dTextLinePitch)
                                    * (iLineCounter - 1)) / 2;
                            break;
                        case 180:
                            dTextPosY = dTextPosY - dTextBoxHeight 
                                        + dTextFontSize
                                        + (dTextBoxHeight - dTextFontSize
                                        * iLineCounter - (dTextLinePitch)
                                        * (iLineCounter - 1)) / 2;
                            break;
                        case 270:
                            dTextPosX = dTextPosX + dTextBoxHeight
                                        - dTextFontSize
                                        - (dTextBoxHeight - dTextFontSize
                                        * iLineCounter - (dTextLinePitch)
                                        * (iLineCounter - 1)) / 2;
                            break;
                        }
                    }
                    mtd.setTextString(str[stri]);
                    mtd.setTextFugoChange((byte) 0);

                    mtd.setTextPosX(dTextPosX);
                    mtd.setTextPosY(dTextPosY);

                    text.drawText(mtd);
                    break;
                case 2:
                    if (stri == 0) {
                        switch (iTextAngle) {
                        case 0:
                            // Far edge: the first line moves by the whole unused height. Example:
                            // height 100, size 10, 3 lines, pitch 5: it moves by (100 - 30) - 10 =
                            // 60.
                            dTextPosY = dTextPosY - (dTextBoxHeight 
                                        - dTextFontSize * iLineCounter) 
                                        + (dTextLinePitch) * (iLineCounter - 1);
                            break;
                        case 90:
                            dTextPosX = dTextPosX + (dTextBoxHeight 
                                        - dTextFontSize * iLineCounter)
                                        - (dTextLinePitch)* (iLineCounter - 1);
                            break;
                        case 180:
                            dTextPosY = dTextPosY - dTextBoxHeight 
                                        + dTextFontSize
                                        + (dTextBoxHeight - dTextFontSize
                                        * iLineCounter) - (dTextLinePitch)
                                        * (iLineCounter - 1);
                            break;
                        case 270:
                            dTextPosX = dTextPosX + dTextBoxHeight 
                                        - dTextFontSize
                                        - (dTextBoxHeight - dTextFontSize
                                        * iLineCounter) + (dTextLinePitch)
                                        * (iLineCounter - 1);
                            break;
                        }
                    }
                    mtd.setTextString(str[stri]);
                    mtd.setTextFugoChange((byte) 0);

                    mtd.setTextPosX(dTextPosX);
                    mtd.setTextPosY(dTextPosY);

                    text.drawText(mtd);
                    break;
                case 3:

                    if (stri == 0) {
                        switch (iTextAngle) {
                        case 0:
                            // Equal shares: each line gets height / n. The first moves by (H -
                            // size × n) / (2n), and the step below plus the one-font-size advance
                            // adds up to H / n. Example: H 100, size 10, 3 lines: first offset 70
                            // / 6 ≈ 11.67, and each step is 70 / 3 + 10 ≈ 33.33 = 100 / 3. Line
                            // pitch is not used here.
                            dTextPosY -= (dTextBoxHeight - dTextFontSize
                                    * iLineCounter) / (iLineCounter * 2);
                            break;
                        case 90:
                            dTextPosX += (dTextBoxHeight - dTextFontSize
                                    * iLineCounter) / (iLineCounter * 2);
                            break;
                        case 180:
                            dTextPosY = dTextPosY - dTextBoxHeight 
                                        + dTextFontSize
                                        + (dTextBoxHeight - dTextFontSize
                                        * iLineCounter) / (iLineCounter * 2);
                            break;
                        case 270:
                            dTextPosX = dTextPosX + dTextBoxHeight 
                                        - dTextFontSize
                                        - (dTextBoxHeight - dTextFontSize
                                        * iLineCounter) / (iLineCounter * 2);
                            break;
                        }
                    }

                    if (bTextKajo == 1) {
                        // A mark is due when this line is the next recorded item start. kGB
                        // advances even when the line is empty; in that case no mark is drawn.
                        if (kajoGyoBuf[kGB] == stri + 1) {
                            // bullet mark at the start of an item
                            if(!str[stri].equals("")) {

                                double dX = 0.0;
                                double dY = 0.0;

                                // Across the line the mark uses the current line position, and
                                // along it the original origin. For 90 and 180 the text origin was
                                // not shifted, so the mark is offset from the original origin by
                                // its width instead.
                                switch(iTextAngle) {
                                case 0:
                                    dX = kajotxXp;
                                    dY = dTextPosY;
                                    break;
                                case 90:
                                    dX = dTextPosX;
                                    dY = kajotxYp - kajomWide;
                                    break;
                                case 180:
                                    dX = kajotxXp + kajomWide;
                                    dY = dTextPosY;
                                    break;
                                case 270:
                                    dX = dTextPosX;
                                    dY = kajotxYp;
                                    break;
                                }
                                mtd.setTextFugoChange((byte) 0);
                                mtd.setTextString(szTextKajoMark);
                                // The mark is drawn with bTextPos 0 rather than the text's
                                // alignment; the same object gets bTextPos back before the line is
                                // drawn.
                                mtd.setTextPos((byte) 0);

                                mtd.setTextPosX(dX);
                                mtd.setTextPosY(dY);

                                text.drawText(mtd);
                            }
                            kGB++;
                        }
                    }

                    // Case 3 skips empty lines, such as the slot after a trailing break, but still
                    // advances past them.
                    if(!str[stri].equals("")) {

                        mtd.setTextString(str[stri]);
                        mtd.setTextPos(bTextPos);
                        mtd.setTextFugoChange((byte) 0);

                        mtd.setTextPosX(dTextPosX);
                        mtd.setTextPosY(dTextPosY);

                        text.drawText(mtd);
                    }

                    switch (iTextAngle) {
                    case 0:
                        // Step between lines for case 3: the free height divided by the line
                        // count; the font size is added after this switch.
                        dTextPosY -= (dTextBoxHeight 
                                    - dTextFontSize * iLineCounter)
                                    / iLineCounter;
                        break;
                    case 90:
                        dTextPosX += (dTextBoxHeight 
                                    - dTextFontSize * iLineCounter) 
                                    / iLineCounter;
                        break;
                    case 180:
                        dTextPosY += (dTextBoxHeight 
                                    - dTextFontSize * iLineCounter)
                                    / iLineCounter;
                        break;
                    case 270:
                        dTextPosX -= (dTextBoxHeight 
                                    - dTextFontSize * iLineCounter)
                                    / iLineCounter;
                        break;
                    }

                    break;
                case 4:
                    // Case 4 places its first line in the same way as case 0.
                    if (stri == 0) {
                        switch (iTextAngle) {
                        case 0:
                            break;
                        case 90:
                            break;
                        case 180:
                            dTextPosY = dTextPosY - dTextBoxHeight 
                                        + dTextFontSize;
                            break;
                        case 270:
                            // first line only
                            dTextPosX = dTextPosX + dTextBoxHeight
                                        - dTextFontSize;
                            break;
                        }
                    }

                    if (bTextKajo == 1) {
                        if (kajoGyoBuf[kGB] == stri + 1) {
                            if(!str[stri].equals("")) {
                                // bullet mark at the start of an item
                                double dX = 0.0;
                                double dY = 0.0;

                                switch(iTextAngle) {
                                case 0:
                                    dX = kajotxXp;
                                    dY = dTextPosY;
                                    break;
                                case 90:
                                    dX = dTextPosX;
                                    dY = kajotxYp - kajomWide;
                                    break;
                                case 180:
                                    dX = kajotxXp + kajomWide;
                                    dY = dTextPosY;
                                    break;
                                case 270:
                                    dX = dTextPosX;
                                    dY = kajotxYp;
                                    break;
                                }
                                mtd.setTextFugoChange((byte) 0);
                                mtd.setTextString(szTextKajoMark);
                                mtd.setTextPos((byte) 0);

                                mtd.setTextPosX(dX);
                                mtd.setTextPosY(dY);

                                text.drawText(mtd);
                            }
                            kGB++;
                        }
                    }

                    mtd.setTextString(str[stri]);
                    mtd.setTextPos(bTextPos);
                    mtd.setTextFugoChange((byte) 0);
                    mtd.setTextPosX(dTextPosX);
                    mtd.setTextPosY(dTextPosY);

                    // Unlike case 3, case 4 draws every line, empty ones included.
                    text.drawText(mtd);

                    switch (iTextAngle) {
                    case 0:
                        // Spread: the free height is split into n - 1 gaps, so the last line ends
                        // at the far edge. Example: H 100, size 10, 3 lines: gap 35, and the lines
                        // start at 0, 45 and 90. With one line the divisor is 0; the double
                        // division then gives an infinite or NaN step, applied only after that
                        // line has been drawn.
                        dTextPosY -= (dTextBoxHeight 
                                    - dTextFontSize * iLineCounter)
                                    / (iLineCounter - 1);
                        break;
                    case 90:
                        dTextPosX += (dTextBoxHeight 
                                    - dTextFontSize * iLineCounter)
                                    / (iLineCounter - 1);
                        break;
                    case 180:
                        dTextPosY += (dTextBoxHeight 
                                    - dTextFontSize * iLineCounter)
                                    / (iLineCounter - 1);
                        break;
                    case 270:
                        dTextPosX -= (dTextBoxHeight 
                                    - dTextFontSize * iLineCounter)
                                    / (iLineCounter - 1);
                        break;
                    }

                    break;
                }

                // For cases 0, 1 and 2 the mark is drawn after the line, at the same cursor
                // position because the cursor has not moved yet. Cases 3 and 4 have already drawn
                // it and advanced kGB.
                if (bTextKajo == 1) {
                    if (kajoGyoBuf[kGB] == stri + 1) {
                        if (bTextMultiLinePos == 0
                                || bTextMultiLinePos == 1
                                || bTextMultiLinePos == 2) {
                            // bullet mark at the start of an item
                            if(!str[stri].equals("")) {
                                double dX = 0.0;
                                double dY = 0.0;

                                switch(iTextAngle) {
                                case 0:
                                    dX = kajotxXp;
                                    dY = dTextPosY;
                                    break;
                                case 90:
                                    dX = dTextPosX;
                                    dY = kajotxYp - kajomWide;
                                    break;
                                case 180:
                                    dX = kajotxXp + kajomWide;
                                    dY = dTextPosY;
                                    break;
                                case 270:
                                    dX = dTextPosX;
                                    dY = kajotxYp;
                                    break;
                                }
                                mtd.setTextFugoChange((byte) 0);
                                mtd.setTextString(szTextKajoMark);
                                mtd.setTextPos((byte) 0);

                                mtd.setTextPosX(dX);
                                mtd.setTextPosY(dY);

                                text.drawText(mtd);
                            }
                            kGB++;
                        }
                    }
                }
                // Every layout advances by one font size across the lines: down for 0, right for
                // 90, up for 180 and left for 270.
                switch (iTextAngle) {
                    case 0:
                        dTextPosY = dTextPosY - dTextFontSize;
                        break;
                    case 90:
                        dTextPosX = dTextPosX + dTextFontSize;
                        break;
                    case 180:
                        dTextPosY = dTextPosY + dTextFontSize;
                        break;
                    case 270:
                        dTextPosX = dTextPosX - dTextFontSize;
                        break;
                }

                // Only cases 0 to 2 add the line pitch; cases 3 and 4 compute their own gaps.
                if (   bTextMultiLinePos == 0
                    || bTextMultiLinePos == 1
                    || bTextMultiLinePos == 2)
                {
                    if (dTextLinePitch != 0) {
                        switch (iTextAngle) {
                        case 0:
                            dTextPosY -= (dTextLinePitch);
                            break;
                        case 90:
                            dTextPosX += (dTextLinePitch);
                            break;
                        case 180:
                            dTextPosY += (dTextLinePitch);
                            break;
                        case 270:
                            dTextPosX -= (dTextLinePitch);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the layout, for example from an empty text with bullets or a
            // CCommon never set, is reported as a new CPPFPException built from 860.
            throw new CPPFPException (860);
        }

        dFukuCharWideBox = 0;
        dFukuStringWideBox = 0;

        // Returns 0 on every successful run; failures surface only as the exception.
        return 0;
    }

    /* Characters that must not start a line */
    private boolean topCheck(String szTop) {
        // Twenty single-character strings; doDivision tests the character that would begin the new
        // line against them, and a match pulls the previous character down with it.
        String[] szTopKin = new String[] {
                "\uFF64",
                "\uFF61",
                ",",
                ".",
                ")",
                "]",
                "}",
                "\uFF63",
                "\uFF9F",
                "\u3001",
                "\u3002",
                "\uFF0C",
                "\uFF0E",
                "\uFF09",
                "\u3015",
                "\uFF3D",
                "\uFF5D",
                "\u300D",
                "\u300F",
                "\u3011" };

        // A plain chain of equals over all twenty entries; any other string, including a longer
        // one, returns false.
        if (szTop.equals(szTopKin[0]) || szTop.equals(szTopKin[1])
                || szTop.equals(szTopKin[2]) || szTop.equals(szTopKin[3])
                || szTop.equals(szTopKin[4]) || szTop.equals(szTopKin[5])
                || szTop.equals(szTopKin[6]) || szTop.equals(szTopKin[7])
                || szTop.equals(szTopKin[8]) || szTop.equals(szTopKin[9])
                || szTop.equals(szTopKin[10]) || szTop.equals(szTopKin[11])
                || szTop.equals(szTopKin[12]) || szTop.equals(szTopKin[13])
                || szTop.equals(szTopKin[14]) || szTop.equals(szTopKin[15])
                || szTop.equals(szTopKin[16]) || szTop.equals(szTopKin[17])
                || szTop.equals(szTopKin[18]) || szTop.equals(szTopKin[19])) {
            return true;
        } else {
            return false;
        }
    }

    /* Characters that must not end a line */
    private boolean endCheck(String szEnd) {
        // Eleven single-character strings; doDivision tests the character that would end the old
        // line against them, and a match moves it down to the next line.
        String[] szEndKin = new String[] { "(", "[", "{", "\uFF62", "\uFF08",
                "\u3014", "\uFF3B", "\uFF5B", "\u300C", "\u300E", "\u3010" };

        if (szEnd.equals(szEndKin[0]) || szEnd.equals(szEndKin[1])
                || szEnd.equals(szEndKin[2]) || szEnd.equals(szEndKin[3])
                || szEnd.equals(szEndKin[4]) || szEnd.equals(szEndKin[5])
                || szEnd.equals(szEndKin[6]) || szEnd.equals(szEndKin[7])
                || szEnd.equals(szEndKin[8]) || szEnd.equals(szEndKin[9])
                || szEnd.equals(szEndKin[10])) {
            return true;
        } else {
            return false;
        }
    }

    /* true if the first character is a printable ASCII character */
    private boolean wordCheck(String wordstring) {
        char[] cdWordBox = wordstring.toCharArray();

        // Only the first character is examined. An empty string would throw, but doDivision passes
        // exactly one character.
        int iWordAsciiCode = (int) cdWordBox[0];
        // Together the ranges cover every code from 33 to 126. Space, control characters and any
        // non-ASCII character therefore count as non-word characters, and that is where word wrap
        // finds word starts.
        if ((65 <= iWordAsciiCode && iWordAsciiCode <= 90)
                || (97 <= iWordAsciiCode && iWordAsciiCode <= 122)
                || (48 <= iWordAsciiCode && iWordAsciiCode <= 57)
                || (33 <= iWordAsciiCode && iWordAsciiCode <= 47)
                || (58 <= iWordAsciiCode && iWordAsciiCode <= 74)
                || (91 <= iWordAsciiCode && iWordAsciiCode <= 96)
                || (123 <= iWordAsciiCode && iWordAsciiCode <= 126)) {
            return true;
        } else {
            return false;
        }
    }

    /* Width of one character */
    private double getCharWidth(char ch) {
        double dReturnValue = 0.0;

        PDFFontObject InterFont;
        // Private-use characters are measured with font sExCharFontNo and all others with
        // sTextFontNo; both use the current type, direction and size fields.
        if(checkExChar(ch) == 1) {
            InterFont = CCommon.makeFont(
                    sExCharFontNo,
                    bTextFontType,
                    bTextDirection,
                    dTextFontSize);
        } else {
            InterFont = CCommon.makeFont(
                    sTextFontNo,
                    bTextFontType,
                    bTextDirection, 
                    dTextFontSize);
        }

        // Width = glyph width × font size × dTextCharWide / 100. Example: glyph width 0.5 and size
        // 10 give 5 at scale 100 and 2.5 at scale 50.
        dReturnValue = (InterFont.getWidth(ch) *
                                  dTextFontSize * dTextCharWide / 100.0);

        return dReturnValue;
    }

    /**
     * Sums per-character widths by the same rule as getCharWidth, choosing the font per character,
     * so a string that mixes private-use and other characters is measured partly in each font. An
     * empty string measures 0.
     */
    private double getStringWidth(String sz) {
        double dReturnValue = 0.0;
        char[] ch = sz.toCharArray();
        for (int iCounter = 0; iCounter < ch.length; iCounter++) {
            PDFFontObject InterFont;
            // A font is fetched from CCommon.makeFont for every character, not once per string.
            if(checkExChar(ch[iCounter]) == 1) {
                InterFont = CCommon.makeFont(
                        sExCharFontNo,
                        bTextFontType,
                        bTextDirection, 
                        dTextFontSize);
            } else {
                InterFont = CCommon.makeFont(
                        sTextFontNo,
                        bTextFontType,
                        bTextDirection, 
                        dTextFontSize);
            }

            dReturnValue += (InterFont.getWidth(ch[iCounter]) 
                          * dTextFontSize * dTextCharWide / 100.0);
        }

        return dReturnValue;
    }

    /* 1 if the character lies in the private use area */
    private byte checkExChar (char ch)
    {
        byte bFlag = 0;
        int intch = (int)ch;

        // Both bounds are inclusive; getCharWidth and getStringWidth compare the resulting flag
        // with 1.
        if (0xE000 <= intch && intch <= 0xF8F2 ) {
            bFlag = 1;
        }
        return bFlag;
    }
}
