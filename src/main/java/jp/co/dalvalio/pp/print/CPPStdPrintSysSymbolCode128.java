/*
 * Turns the source string into Code 128 bar rectangles for printing. encode checks the input bytes
 * and, in EAN-128 mode, the FNC1 and excluded-character rules. It picks a start code, then walks
 * the input once to build a list of symbol values, switching code sets itself or following escape
 * sequences introduced by specialChar. It then appends the modulo-103 check value and the stop
 * value, derives bar height and origin from the print direction and the human-readable text, and
 * unpacks each value's width pattern from C128TABLE into Rectangles in the returned CSymbol.
 * encode reads its settings from inherited fields and also writes Width, X, Y and possibly
 * specialChar back into them.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * Code 128 encoder built on CPPStdPrintSysSymbol; encode does the work and returns null whenever
 * the data cannot be encoded.
 */
public class CPPStdPrintSysSymbolCode128 extends CPPStdPrintSysSymbol {
    /**
     * Width patterns indexed by symbol value, 0 through 106. encode splits each entry into seven
     * 4-bit fields, highest first: even fields are bar widths and odd fields are the spaces after
     * them, in narrow-bar units. Only the stop pattern at index 106 draws a fourth bar from the
     * seventh field.
     */
    static final int C128TABLE[] = {
            34742816, 35787296, 35791376, 18948656, 18952736, 19997216, 19013936, 19018016,
            20062496, 35725616, 35729696, 36774176, 17965856, 19010336, 19014416, 18031136,
            19075616, 19079696, 35856656, 35722016, 35726096, 34808096, 35852576, 51516176,
            51454496, 52498976, 52503056, 51519776, 52564256, 52568336, 34738736, 34746896,
            36835856, 17904176, 19993136, 20001296, 17969456, 20058416, 20066576, 34681136,
            36770096, 36778256, 17961776, 17969936, 20058896, 18027056, 18035216, 20124176,
            51581456, 34681616, 36770576, 34804016, 34812176, 34804496, 51450416, 51458576,
            53547536, 51515696, 51523856, 53612816, 51646736, 35733776, 70324496, 17900096,
            17908256, 18944576, 18956816, 21041696, 21045776, 17965376, 17973536, 19009856,
            19022096, 21106976, 21111056, 37822736, 35721536, 68358416, 37818656, 20189456,
            17900576, 18945056, 18949136, 18096416, 19140896, 19144976, 68231456, 69275936,
            69280016, 34739216, 34869776, 68293136, 17896496, 17904656, 19993616, 18092336,
            18100496, 68227376, 68235536, 18027536, 18092816, 51450896, 68227856, 34685216,
            34677056, 34677536, 36901138  // Stop
    };
    /**
     * Marker bytes that may follow specialChar in the input to select set A, B or C, send DEL or
     * shift, or insert an FNC. encode also writes CODEB, CODEC and DELETECODE straight into the
     * symbol-value array, where their ASCII numbers 98, 99 and 100 are the Code 128 shift,
     * switch-to-C and switch-to-B values.
     */
    final static byte CODEA    = 'a';
    final static byte CODEB    = 'b';
    final static byte CODEC    = 'c';
    final static byte DELETECODE = 'd';
    final static byte SHIFT = 's';
    final static byte FNC1 = '1';
    final static byte FNC2 = '2';
    final static byte FNC3 = '3';
    final static byte FNC4 = '4';

    CPPStdPrintSysSymbolCode128() { //ctor
    }

    // 除外文字のチェック
    boolean IsExclusionCharacter(byte ch, byte[] bExclusionCharacters, int iNumberOfExclusionCharacters) {
        boolean blEqual = false;
        if (iNumberOfExclusionCharacters > 0) {
            for (int i = 0; i < iNumberOfExclusionCharacters; i++) {
                if (bExclusionCharacters[i] != 0 && ch == bExclusionCharacters[i]) {
                    blEqual = true;
                    break;
                }
            }
            return blEqual;
        } else {
            return blEqual;
        }
    }
    /**
     * Builds the bar rectangles for stSrcData. Returns null when the data is empty, longer than
     * 8192 bytes or not 7-bit, when it breaks the EAN-128 rules, or when an escape sequence needs
     * a set that a user lock forbids. Symbol values collect in bSymbolCode with iSymbol as the
     * fill count; the check and stop values are added only in the drawing loop, in the two slots
     * after the data.
     */
    protected CSymbol encode() {
        CSymbol sym;
        int pos;		//現在の描画位置（論理）
        short OrgPos;
        int baradjust;
        int i, j;
        byte num[] = new byte[3];
        short sCheckDigit;
        // 0, 1 and 2 stand for sets A, B and C; -1 means no set has been chosen yet.
        int CurrentCodeSet;
        byte number;
        int leftmargine;
        boolean blChangeCodeSet = false;
        byte[] srcBytes = stSrcData.getBytes();
        int iChar = srcBytes.length;
        if (iChar == 0 || iChar > 8192) {
            return null;
        }
        // Once bytes outside 0..127 are rejected, later branches can treat every byte as a control
        // character 0..31, a character ' '..'_', or a character '`'..0x7f.
        for (i = 0;i < iChar;i++ ) {
            if(srcBytes[i] < 0 || srcBytes[i] > 127){
                return null;
            }
        }
        // First input index to encode; it becomes 2 when the user gives the start code as an
        // escape sequence.
        short start = 0;
        // Each input character adds at most one switch or shift plus its own value. The check and
        // stop values go into the two slots after the last one used.
        byte[] bSymbolCode = new byte[iChar * 2 + 3];
        int iSymbol = 0;
        byte codeValue = 0;
        sym = new CSymbol();
        sym.vRectBar = new Vector();
        int adjust = 0;
        String stTemp2 = "";
        byte prefixCharValue = 0;
        int pos2 = 0;
        byte[] bExclusionCharacter = null;
        int iNumberOfExclusionCharacters = 0;
        boolean bFail = false;
        //EAN-128 Start
        boolean blUsedPrefix = !blEAN128 ? blUsedSpecialChar : false;
        if (blUsedPrefix || blEAN128) {
            // An unprintable escape character is replaced by '$' in the inherited field itself.
            // prefixCharValue is its set A/B value, ASCII minus 32 ('$' is 36, giving 4), and is
            // emitted when the escape character is encoded literally.
            if (specialChar < 0x20 || specialChar > 0x7e) {
                specialChar = '$';
            }
            prefixCharValue = (byte) (specialChar - 0x20);
        }

        // 除外文字のチェック
        if (blEAN128) {
            boolean blInvalidData128 = true;
            //除外文字のチェックを行う
            if (blUseSignCharWithEAN128) {
                // Caller-supplied exclusions are capped at eight. Entries outside printable ASCII
                // are zeroed, so IsExclusionCharacter ignores them.
                bExclusionCharacter = szExclusionCharacter.getBytes();
                iNumberOfExclusionCharacters = bExclusionCharacter.length;
                iNumberOfExclusionCharacters = iNumberOfExclusionCharacters <= 8 ? iNumberOfExclusionCharacters : 8;
                for (int n = 0; n < iNumberOfExclusionCharacters; n++) {
                    if (bExclusionCharacter[n] < 0x20 || bExclusionCharacter[n] > 0x7e) {
                        bExclusionCharacter[n] = 0;
                    }
                }
            } else {
                // Without sign characters, parentheses, hyphen and space are the exclusions; they
                // appear in the text but are never encoded.
                bExclusionCharacter = new byte[4];
                bExclusionCharacter[0] = '(';
                bExclusionCharacter[1] = ')';
                bExclusionCharacter[2] = '-';
                bExclusionCharacter[3] = ' ';	//除外文字として、スペースを追加
                iNumberOfExclusionCharacters = 4;
            }
            // Validation pass: an escape character before the last byte must be followed by '1'
            // (FNC1), and the pair is skipped. Other non-excluded bytes must be letters or digits,
            // or ASCII punctuation when sign characters are allowed. If only exclusions and FNC1
            // pairs are present, blInvalidData128 stays true and null is returned.
            for (i = 0; i < iChar; i++) {
                if (i < iChar - 1 && srcBytes[i] == specialChar) {
                    if (srcBytes[i + 1] != FNC1) {
                        return null;
                    }
                    i++;
                } else if (!IsExclusionCharacter(srcBytes[i], bExclusionCharacter, iNumberOfExclusionCharacters)) {
                    if (srcBytes[i] >= 48 && srcBytes[i] <= 57) {
                        blInvalidData128 = false;
                    } else if (srcBytes[i] >= 65 && srcBytes[i] <= 90) {
                        blInvalidData128 = false;
                    } else if (srcBytes[i] >= 97 && srcBytes[i] <= 122) {
                        blInvalidData128 = false;
                    } else if (blUseSignCharWithEAN128 && ((srcBytes[i] >= 0x20 && srcBytes[i] <= 0x2F) || (srcBytes[i] >= 0x3A && srcBytes[i] <= 0x40) || (srcBytes[i] >= 0x5B && srcBytes[i] <= 0x60) || (srcBytes[i] >= 0x7B && srcBytes[i] <= 0x7E))) {
                        blInvalidData128 = false;
                    } else {
                        return null;
                    }
                }
            }
            if (blInvalidData128) {
                return null;
            }
        }
        //EAN-128 End

        if (QuietZone < 0) {
            leftmargine = 0;
        } else {
            leftmargine = QuietZone * 100;	// in 0.01mm
        }
        pos = leftmargine;							// in 0.01mm
        baradjust = narrowpixelget(NarrowbarWidth, BarWidthAdj);	// 補正値をピクセル単位で得る
        // BarWidth[k] is the logical width of a bar k narrow units wide, for k from 1 to 4; index
        // 0 stays zero.
        int BarWidth[] = new int[5];
        for (i = 1; i < 5; i++) {
            BarWidth[i] = changeMMToLog(NarrowbarWidth * i);	// 小さなバーの単位・およびバーが太さ
        }								// １，２，３，４の単位でコンピュテーション
        sCheckDigit = 0;
        CurrentCodeSet = -1;
        // A leading escape plus 'a', 'b' or 'c' gives the start code directly: set index 0, 1 or 2
        // maps to start value 103, 104 or 105, and encoding begins at byte 2. Both bytes still go
        // into the human-readable text.
        if (blUsedPrefix && iChar > 1 && srcBytes[0] == specialChar && srcBytes[1] >= CODEA && srcBytes[1] <= CODEC) {
            int scs;
            //ユーザはスタートコードの指定を行っている為、
            //コンピュテーション不要
            blChangeCodeSet = true;
            switch (srcBytes[1]) {
                case CODEA:
                    scs = 0;
                    break;
                case CODEC:
                    scs = 2;
                    break;
                case CODEB:
                default:
                    scs = 1;
                    break;
            }
            CurrentCodeSet = scs;
            codeValue = (byte) (103 + scs);
            if (blCharPrint) {
                stTemp2 += (char) srcBytes[0];
            }
            if (blCharPrint) {
                stTemp2 += (char) srcBytes[1];
            }

            start = 2;
        } else {
            // Otherwise the start set comes from the head of the data. Digits are counted,
            // skipping exclusions in EAN-128 and stepping over escape-plus-'1' pairs, which
            // invalid_count allows only after an even digit run. The first other byte stops the
            // scan and picks set A if it is a control character, else set B. More than three
            // digits override this with set C; one to three digits force set B. Examples: "1234A"
            // starts in C (105), "12A" in B (104), "\tX" in A (103).
            int numeric_count = 0;
            int invalid_count = 0;
            for (j = start; j < iChar; j++) {
                //EAN-128 Start
                if (blEAN128 && IsExclusionCharacter(srcBytes[j], bExclusionCharacter, iNumberOfExclusionCharacters)) {
                    continue;
                }
                //EAN-128 End
                if (srcBytes[j] >= 48 && srcBytes[j] <= 57) {
                    numeric_count++;
                    invalid_count++;
                } else if (j < iChar - 1 && (blUsedPrefix || blEAN128) && srcBytes[j] == specialChar && srcBytes[j + 1] == FNC1) {
                    // An odd digit run before FNC1 cannot be fully paired, so the count stops
                    // there.
                    if ((invalid_count & 1) > 0) {
                        break;
                    } else {
                        invalid_count = 0;
                    }
                    j++;
                } else {
                    if (srcBytes[j] >= 0 && srcBytes[j] <= 31) {
                        CurrentCodeSet = 0;
                        codeValue = 103;
                    } else {
                        CurrentCodeSet = 1;
                        codeValue = 104;
                    }
                    break;
                }
            }
            if (numeric_count > 3) {
                CurrentCodeSet = 2;
                codeValue = 105;
            } else {
                if (numeric_count > 0) {
                    CurrentCodeSet = 1;
                    codeValue = 104;
                }
            }
        }
        //EAN-128 Start
        bSymbolCode[iSymbol++] = codeValue;
        if (blEAN128) {
            bSymbolCode[iSymbol++] = 102;
        }
        //EAN-128 End

        bFail = false;
        // Becomes true once an escape explicitly selects a set. From then on the automatic
        // switches below are suppressed, and characters the locked set cannot carry make encoding
        // fail.
        boolean bChangeCodeSet = false;
        for (i = (int) start; i < iChar; i++) {
            // Escape branch, taken only when another byte follows; an escape character in the last
            // position is encoded as an ordinary character. The following marker decides the
            // value. An unrecognised follower makes the escape character itself a literal, and
            // because i is not advanced, the follower is handled on the next iteration.
            if ((blUsedPrefix || blEAN128) && i < iChar - 1 && srcBytes[i] == specialChar) {
                //EAN-128 Start
                if (blEAN128) {
                    if (srcBytes[i + 1] != FNC1) {
                        if (blCharPrint) {
                            stTemp2 += String.valueOf(srcBytes[i]);
                        }
                    }
                } else {
                    if (blCharPrint) {
                        stTemp2 += (char) srcBytes[i];
                    }
                }
                //EAN-128 End

                if (srcBytes[i + 1] != CODEA && srcBytes[i + 1] != CODEB && srcBytes[i + 1] != CODEC && srcBytes[i + 1] != FNC1 && srcBytes[i + 1] != FNC2 && srcBytes[i + 1] != FNC3 && srcBytes[i + 1] != FNC4 && srcBytes[i + 1] != SHIFT && srcBytes[i + 1] != DELETECODE && srcBytes[i + 1] != specialChar) {
                    // A literal escape character has no set C value, so set B is entered with 100
                    // first, or encoding fails if the user locked a set.
                    if (CurrentCodeSet == 2) {
                        if (bChangeCodeSet) {
                            bFail = true;
                            break;
                        }
                        CurrentCodeSet = 1;
                        bSymbolCode[iSymbol++] = DELETECODE;
                    }
                    codeValue = prefixCharValue;
                } else {
                    //EAN-128 Start
                    if (blEAN128 && srcBytes[i + 1] != FNC1 && srcBytes[i + 1] != specialChar) {
                        bFail = true;
                        break;
                    } else {
                        //EAN-128 End
                        if (!blEAN128 && blCharPrint) {
                            stTemp2 += (char) srcBytes[i + 1];
                        }
                    }
                    // Set selections emit the switch values 101 for A, 100 for B and 99 for C. If
                    // the set is already current, they only set the lock and consume both bytes.
                    if (srcBytes[i + 1] == CODEA) {
                        bChangeCodeSet = true;
                        if (CurrentCodeSet == 0) {
                            i++;
                            continue;
                        }
                        CurrentCodeSet = 0;
                        codeValue = 101;
                        i++;
                    } else if (srcBytes[i + 1] == CODEB) {
                        bChangeCodeSet = true;
                        if (CurrentCodeSet == 1) {
                            i++;
                            continue;
                        }
                        CurrentCodeSet = 1;
                        codeValue = 100;
                        i++;
                    } else if (srcBytes[i + 1] == CODEC) {
                        // While set C is current and nothing is locked yet, a C selection only
                        // sets the lock and emits nothing.
                        if (CurrentCodeSet == 2 && !bChangeCodeSet) {
                            i++;
                            bChangeCodeSet = true;
                            continue;
                        }
                        bChangeCodeSet = true;
                        CurrentCodeSet = 2;
                        codeValue = 99;
                        i++;
                    } else if (srcBytes[i + 1] == FNC1) {
                        // FNC1 is value 102 in every set, so no switch comes before it.
                        codeValue = 102;
                        i++;
                    } else if (srcBytes[i + 1] == FNC2 || srcBytes[i + 1] == FNC3 || srcBytes[i + 1] == FNC4 || srcBytes[i + 1] == SHIFT || srcBytes[i + 1] == specialChar) {
                        // FNC2, FNC3, FNC4, shift and a doubled escape are taken from set B. In an
                        // unlocked set C, 100 is emitted first. In a locked set C, FNC4 and the
                        // doubled escape fail, while the others are emitted without a switch.
                        if (CurrentCodeSet == 2) {
                            if (bChangeCodeSet) {
                                if (srcBytes[i + 1] == FNC4 || srcBytes[i + 1] == specialChar) {
                                    bFail = true;
                                    break;
                                }
                            } else {
                                CurrentCodeSet = 1;
                                bSymbolCode[iSymbol++] = DELETECODE;
                            }
                        }
                        // FNC2 is 97, FNC3 96 and shift 98. FNC4 is 101 in set A and 100
                        // otherwise, and a doubled escape gives the escape character's literal
                        // value.
                        if (srcBytes[i + 1] == FNC2) {
                            codeValue = 97;
                        } else if (srcBytes[i + 1] == FNC3) {
                            codeValue = 96;
                        } else if (srcBytes[i + 1] == FNC4) {
                            if (CurrentCodeSet == 0) {
                                codeValue = 101;
                            } else {
                                codeValue = 100;
                            }
                        } else if (srcBytes[i + 1] == SHIFT) {
                            codeValue = 98;
                        } else {
                            codeValue = prefixCharValue;
                        }
                        i++;
                    } else if (srcBytes[i + 1] == DELETECODE) {
                        // Escape plus 'd' encodes DEL, value 95 in set B, so an unlocked set A or
                        // C is left with 100 first.
                        if ((CurrentCodeSet == 0 || CurrentCodeSet == 2) && !bChangeCodeSet) {
                            CurrentCodeSet = 1;
                            bSymbolCode[iSymbol++] = DELETECODE;
                        }
                        codeValue = 95;
                        i++;
                    }
                }
                // One value for each escape sequence, written after any switch emitted above.
                bSymbolCode[iSymbol++] = codeValue;
            } else {
                //EAN-128 Start
                if (blEAN128 && IsExclusionCharacter(srcBytes[i], bExclusionCharacter, iNumberOfExclusionCharacters)) {
                    // Excluded characters in EAN-128 go into the text but produce no symbol value.
                    if (blCharPrint) {
                        stTemp2 += (char) srcBytes[i];
                    }
                    continue;
                }
                //EAN-128 End
                int numeric_count = 0;
                int invalid_count = 0;
                for (j = 0; j < iChar - i; j++) {
                    //EAN-128 Start
                    if (blEAN128 && IsExclusionCharacter(srcBytes[i + j], bExclusionCharacter, iNumberOfExclusionCharacters)) {
                        continue;
                    }
                    //EAN-128 End
                    if (srcBytes[i + j] >= '0' && srcBytes[i + j] <= '9') {
                        numeric_count++;
                        invalid_count++;
                    } else {
                        if (i + j < iChar - 1 && (blUsedPrefix || blEAN128) && srcBytes[i + j] == specialChar && srcBytes[i + j + 1] == FNC1) {
                            if ((invalid_count & 1) > 0) {
                                break;
                            } else {
                                invalid_count = 0;
                                j++;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // Four or more digits: when escape mode is off (EAN-128 included) and no set is
                // locked, set A or B switches to set C with 99 only if the run is even. An odd run
                // therefore sends one digit in the current set and switches on the next iteration.
                // Example: "A12345" gives 104, 33, 17 for '1', then 99, 23, 45.
                if (numeric_count > 3) {
                    if (!blUsedPrefix && CurrentCodeSet != 2 && !bChangeCodeSet) {
                        if ((numeric_count & 1) == 0) {
                            CurrentCodeSet = 2;
                            bSymbolCode[iSymbol++] = CODEC;
                        }
                    }
                    // Pairs digits from i; each pair's decimal value, 0 to 99, is the set C value.
                    // pos2 ends as the offset of the last byte consumed. An odd trailing digit is
                    // left for the next iteration. Exclusions inside the run are passed over yet
                    // still fall within pos2, so they reach the text.
                    if (CurrentCodeSet == 2) {
                        int num_start = i;
                        num[2] = 0;
                        invalid_count = 0;
                        for (j = 0; j < iChar - num_start; j++) {
                            //EAN-128 Start
                            if (!blEAN128 || !IsExclusionCharacter(srcBytes[num_start + j], bExclusionCharacter, iNumberOfExclusionCharacters)) {
                            //EAN-128 End
                                if (srcBytes[num_start + j] >= 0x30 && srcBytes[num_start + j] <= 0x39) {
                                    num[invalid_count] = srcBytes[num_start + j];
                                    if (invalid_count == 1) {
                                        invalid_count = 0;
                                        String stTemp = new String();
                                        stTemp += String.valueOf(num[0] - 0x30);
                                        stTemp += String.valueOf(num[1] - 0x30);
                                        // Example: digits '4' and '7' build "47", giving value 47.
                                        number = (byte) Integer.parseInt(stTemp);

                                        bSymbolCode[iSymbol++] = number;
                                    } else {
                                        pos2 = j - 1;
                                        invalid_count++;
                                    }
                                } else {
                                    if (invalid_count == 0) {
                                        pos2 = j - 1;
                                    }
                                    break;
                                }
                            }
                            if (j != iChar - num_start - 1) {
                                continue;
                            }
                            if (invalid_count == 0) {
                                pos2 = j;
                            }
                            break;
                        }
                        // i moves to the last consumed byte; the loop's i++ then steps past it.
                        i += pos2;
                        if (blCharPrint) {
                            // The consumed run goes into the text as written, exclusions included.
                            stTemp2 += stSrcData.substring(num_start, num_start + pos2 + 1);
                        }

                        continue;
                    }
                    // In set A or B a digit goes alone at ASCII minus 32, so '1' gives 17.
                    codeValue = (byte) (srcBytes[i] - 32);
                    bSymbolCode[iSymbol++] = codeValue;
                    if (blCharPrint) {
                        stTemp2 += String.valueOf(srcBytes[i] - 0x30);
                    }
                } else if (iChar == 2 && numeric_count == 2) {
                    // Input of exactly two digits: outside set C the first digit goes alone at
                    // ASCII minus 32, and the second follows on the next iteration.
                    if (CurrentCodeSet == 2) {
                        String stTemp = new String();
                        stTemp += String.valueOf(srcBytes[i]);
                        stTemp += String.valueOf(srcBytes[i + 1]);
                        number = (byte) Integer.parseInt(stTemp);
                        bSymbolCode[iSymbol++] = number;
                        i++;
                        if (blCharPrint) {
                            stTemp2 += String.valueOf(srcBytes[i] - 0x30);
                        }
                        if (blCharPrint) {
                            stTemp2 += String.valueOf(srcBytes[i + 1] - 0x30);
                        }
                    } else {
                        codeValue = (byte) (srcBytes[i] - 32);
                        bSymbolCode[iSymbol++] = codeValue;
                        if (blCharPrint) {
                            stTemp2 += String.valueOf(srcBytes[i] - 0x30);
                        }
                    }
                } else if (srcBytes[i] >= ' ' && srcBytes[i] <= '_') { // SP - _
                    if (CurrentCodeSet == 2 && !bChangeCodeSet) {
                        for (j = 0; j < iChar - i; j++) {
                            byte next;
                            if (i + j + 1 < iChar) {
                                next = srcBytes[i + j + 1];
                            } else {
                                next = (byte) '`';
                            }
                            if (next >= 0 && next <= 31) {
                                CurrentCodeSet = 0;
                                bSymbolCode[iSymbol++] = 101;
                                break;
                            } else if ((next >= '`' && next <= 0x7f)
                                    || (blUsedPrefix && i + j + 2 < iChar && next == specialChar && srcBytes[i + j + 2] == DELETECODE)) {
                                CurrentCodeSet = 1;
                                bSymbolCode[iSymbol++] = DELETECODE;
                                break;
                            }
                        }
                    }
                    codeValue = (byte) (srcBytes[i] - 32);
                    bSymbolCode[iSymbol++] = codeValue;
                    // Digits reach the text as their digit, everything else as the character
                    // itself.
                    if (srcBytes[i] >= 0x30 && srcBytes[i] <= 0x39) {
                        if (blCharPrint) {
                            stTemp2 += String.valueOf(srcBytes[i] - 0x30);
                        }
                    } else {
                        if (blCharPrint) {
                            stTemp2 += (char) srcBytes[i];
                        }
                    }
                } else if ((srcBytes[i] >= '`' && srcBytes[i] <= 0x7f)
                        || (blUsedPrefix && i < iChar - 1 && srcBytes[i] == specialChar && srcBytes[i + 1] == DELETECODE)) {
                    int need_change = 0;
                    if (CurrentCodeSet == 0) {
                        if (!bChangeCodeSet) {
                            need_change = 1;
                            for (j = 0; j < iChar - i; j++) {
                                byte next;
                                if (i + j + 1 < iChar) {
                                    next = srcBytes[i + j + 1];
                                } else {
                                    break;
                                }
                                if (next >= 0 && next <= 31) {
                                    bSymbolCode[iSymbol++] = 98;
                                    need_change = 0;
                                    break;
                                } else if ((next >= '`' && next <= 0x7f)
                                        || (blUsedPrefix && i + j + 2 < iChar && next == specialChar && srcBytes[i + j + 2] == DELETECODE)) {
                                    break;
                                }
                            }
                        }
                    } else if (CurrentCodeSet == 2) {
                        if (bChangeCodeSet) {
                            need_change = 0;
                        } else {
                            need_change = 1;
                        }
                    }
                    if (need_change > 0) {
                        CurrentCodeSet = 1;
                        bSymbolCode[iSymbol++] = DELETECODE;
                    }
                    // For example 'a' (97) becomes 65.
                    codeValue = (byte) (srcBytes[i] - 0x20);
                    bSymbolCode[iSymbol++] = codeValue;
                    if (blCharPrint) {
                        stTemp2 += (char) srcBytes[i];
                    }
                } else {
                    int need_change = 0;
                    if (CurrentCodeSet == 1 || CurrentCodeSet == 2) {
                        if (bChangeCodeSet) {
                            bFail = true;
                            break;
                        }
                        need_change = 1;
                        if (CurrentCodeSet == 1) {
                            for (j = 0; j < iChar - i; j++) {
                                byte next;
                                if (i + j + 1 < iChar) {
                                    next = srcBytes[i + j + 1];
                                } else {
                                    break;
                                }
                                if (next >= 0 && next <= 31) {
                                    break;
                                } else if ((next >= '`' && next <= 0x7f)
                                        || (blUsedPrefix && i + j + 2 < iChar && next == specialChar && srcBytes[i + j + 2] == DELETECODE)) {
                                    bSymbolCode[iSymbol++] = CODEB;
                                    need_change = 0;
                                    break;
                                }
                            }
                        }
                    }
                    if (need_change > 0) {
                        CurrentCodeSet = 0;
                        bSymbolCode[iSymbol++] = 101;
                    }
                    codeValue = (byte) (srcBytes[i] + 64);
                    bSymbolCode[iSymbol++] = codeValue;

                    // A control character shows as a space in the text.
                    if (blCharPrint) {
                        stTemp2 += String.valueOf(' ');
                    }
                }
            }

        }
        // A failure in any branch of the loop discards all the values built so far.
        if (bFail) {
            return null;
        }
        //General Start
        Width = getBarcodeWidth(iSymbol + 2, barcodetype);
        //EAN-128 Start
        int barHeight;
        // With text printed, the bars lose one font height plus adjust, or two font heights plus
        // adjust when setHumanReadableInfo leaves two text entries.
        if (blCharPrint) {
            adjust = changeMMToLog(1280);
            setHumanReadableInfo(sym, stTemp2);
            if (sym.stText.length != 2) {
                barHeight = Height - fontHeight - adjust;
            } else {
                barHeight = Height - fontHeight - fontHeight - adjust;
            }
        } else {
            barHeight = Height;
        }
        //EAN-128 End
        switch (bPrnDir) {
            case 1:
                X += fontHeight + adjust;
                if (sym.stText != null && sym.stText.length == 2) {
                    X += fontHeight;
                }
                break;
            case 2:
                X += changeMMToLog(Width);
                Y += fontHeight + adjust;
                if (sym.stText != null && sym.stText.length == 2) {
                    Y += fontHeight;
                }
                break;
            case 3:
                Y += changeMMToLog(Width);
                break;
            case 0:
            default:
                break;
        }
        //General End

        for (i = 0; i < iSymbol + 2; i++) {
            byte[] bars = new byte[7];
            byte[] bstart = new byte[4];
            int bar_count;
            int count;
            int BarStart;
            int rev, shift;
            // Example: start B (104) then 'A' (33) gives (104 + 33 × 1) mod 103 = 34.
            if (i == iSymbol) {
                bSymbolCode[iSymbol] = (byte) (sCheckDigit % 103);
            } else if (i == iSymbol + 1) {
                bSymbolCode[iSymbol + 1] = 106;
            }

            // Weighted sum modulo 103: the start value counts once, like the first data value, and
            // each later value is weighted by its position i.
            if (i == 0) {
                sCheckDigit = bSymbolCode[i];
            } else {
                sCheckDigit = (short) ((sCheckDigit + bSymbolCode[i] * i) % 103);
            }

            // A normal value draws three bars over 11 narrow units; the stop value 106 draws four
            // over 13.
            if (bSymbolCode[i] != 106) {
                bar_count = 3;
                count = 11;
            } else {
                bar_count = 4;
                count = 13;
            }

            // The lowest field goes into bars[6] and the highest into bars[0]. bstart[j] is the
            // offset of bar j from the start of the value: the sum of every bar and space width
            // before it.
            BarStart = C128TABLE[(int) bSymbolCode[i]];
            bars[6] = (byte) (BarStart & 0xf);
            BarStart >>= 4;
            bars[5] = (byte) (BarStart & 0xf);
            BarStart >>= 4;
            bars[4] = (byte) (BarStart & 0xf);
            BarStart >>= 4;
            bars[3] = (byte) (BarStart & 0xf);
            BarStart >>= 4;
            bars[2] = (byte) (BarStart & 0xf);
            BarStart >>= 4;
            bars[1] = (byte) (BarStart & 0xf);
            BarStart >>= 4;
            bars[0] = (byte) (BarStart & 0xf);
            bstart[0] = 0;
            bstart[1] = (byte) (bars[0] + bars[1]);
            bstart[2] = (byte) (bars[0] + bars[1] + bars[2] + bars[3]);
            bstart[3] = (byte) (bars[0] + bars[1] + bars[2] + bars[3] + bars[4] + bars[5]);
            // rev is +1 when coordinates grow along the symbol (directions 0 and 1) and -1 when
            // they shrink (2 and 3).
            if (bPrnDir == 0 || bPrnDir == 1) {
                rev = 1;
            } else {
                rev = -1;
            }
            for (j = 0; j < bar_count; j++) {
                //Code128 Print by Graphics Rectangle
                Rectangle rect = new Rectangle();
                // Directions 0 and 2 draw upright bars along x; 1 and 3 lay them along y, with
                // barHeight as the x extent. baradjust widens every bar. In the reversed
                // directions the computed coordinate is the bar's far edge, so the rectangle is
                // moved back by its own size.
                if (bPrnDir == 0 || bPrnDir == 2) {
                    shift = j * 2;
                    OrgPos = (short) (X + changeMMToLog(pos + (NarrowbarWidth * bstart[j]) * rev));
                    rect.x = OrgPos;
                    rect.y = Y;
                    rect.width = BarWidth[bars[shift + 0]] + baradjust;
                    rect.height = barHeight;
                    if (bPrnDir == 2) {
                        rect.x -= rect.width;
                    }
                } else if (bPrnDir == 1 || bPrnDir == 3) {
                    shift = j * 2;
                    OrgPos = (short) (Y + changeMMToLog(pos + (NarrowbarWidth * bstart[j]) * rev));
                    rect.x = X;
                    rect.y = OrgPos;
                    rect.width = barHeight;
                    rect.height = BarWidth[bars[shift + 0]] + baradjust;
                    if (bPrnDir == 3) {
                        rect.y -= rect.height;
                    }
                }

                sym.vRectBar.addElement(rect);

            }
            // pos moves by the value's full width, 11 or 13 narrow units, forward or backward
            // depending on the direction.
            if (bPrnDir == 0 || bPrnDir == 1) {
                pos += NarrowbarWidth * count * rev;
            } else {
                pos -= NarrowbarWidth * count;
            }
        }
        // The CSymbol carries the bar rectangles and the text set up by setHumanReadableInfo.
        return sym;
    }
}
