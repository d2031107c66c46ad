/*
 * Builds a QR Code symbol, model 1 or model 2, from the inherited source string and returns it as
 * rectangles, one per dark module, for printing. encode calls GetQRCell. GetQRCell uses auto_conv
 * to split the text into numeric, alphanumeric, byte and kanji blocks. qrcode then picks the
 * smallest fitting version, packs and pads the codewords, appends Reed-Solomon codewords, places
 * the modules and applies a fixed or scored mask. All intermediate state lives in the single
 * CQRInfo held in pQrInfo, and fields such as pqr, pos, level, cnt and qrdp are cursors shared
 * between methods, so the steps must run in that order. encode finally walks the masked grid row
 * by row.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.util.Vector;

public class CPPStdPrintSysSymbolQr extends CPPStdPrintSysSymbol {
	/**
	 * Values for Jmode. GetQRCell sets MANUAL; any other value makes getversion count a 20-bit
	 * joint header and conv2bin write one.
	 */
	static final int	MANUAL		=0 ;
	static final int	AUTO		=1 ;
	static final int	JOINT_MODE	=3 ;
	static final int	CRYPT_MODE	=6 ;

	/**
	 * Four-bit mode indicators. The conv methods OR the same values 1, 2, 4 and 8 in as literals,
	 * right after the previous block's bits.
	 */
	static final int	NUMBER_MODE	=1 ;
	static final int	ALNUM_MODE	=2 ;
	static final int	BINARY_MODE	=4 ;
	static final int	KANJI_MODE	=8 ;

	/**
	 * Block mode codes kept in CQRdata.bmode. They index the columns of nch_injicate and the
	 * entries of c_byte, l_table, b_table and m_table.
	 */
	static final char	NUMBER		=0 ;
	static final char	ALNUM		=1 ;
	static final char	BINARY		=2 ;
	static final char	KANJI		=3 ;

	/**
	 * Error correction levels in the order L, M, Q, H. Clvl plus NDATAOFST or DIVIDOFST selects a
	 * vinfo column, and add_mask maps the level to format bits through lvlno. auto_conv also
	 * reuses LOWLVL, MIDLVL and MHLVL as the depths 0, 1 and 2 of its pending-block stack.
	 */
	static final int	MAXLEVEL	=4 ;
	static final int	LOWLVL		=0 ;
	static final int	MIDLVL		=1 ;
	static final int	MHLVL		=2 ;
	static final int	HIGHLVL		=3 ;

	static final int	MAXVER		=40 ;

	/**
	 * Column offsets in a vinfo row: 0 is total codewords, 1 to 4 are data codewords per level,
	 * and 5 to 8 are the block count per level.
	 */
	static final int	TTLENOFST	=0 ;
	static final int	NDATAOFST	=1 ;
	static final int	DIVIDOFST	=5 ;

	 static final int	MAXMODEL	=2 ;
	 static final int	MODEL1		=0 ;
	 static final int	MODEL2		=1 ;

	 /**
	  * make_inst compares Cver with CVER_ALP before drawing alignment patterns; its
	  * version-information check uses the literal 6, which equals CVER_VINFO.
	  */
	 static final int   	CVER_ALP	=1 ;
	 static final int   	CVER_VINFO	=6 ;

	static final int	VERSIONLO	= 9 ;
	static final int	VERSIONMI	= 26 ;

	/**
	 * SMAX is the largest side length, 177 modules at version index 39, and the grids use SMAX / 8
	 * + 1 = 23 ints per row. CMAX equals the largest total codeword count in vinfo.
	 */
	static final int	SMAX		= ((MAXVER * 4) + 17) ;
	static final int	CMAX		= 3808 ;
	/**
	 * AMAX (256) is the log value that trans gives for zero and the index of the 0 entry in alpha.
	 * HMAX and EMAX size the Reed-Solomon work arrays; EMAX matches the largest coef_tbl entry,
	 * 68.
	 */
	static final int	AMAX		=(1 << 8) ;
	static final int	EMAX		= 68 ;
	static final int	HMAX		= (AMAX - 2) ;

	/**
	 * MAXCOEF is the number of entries in coef_tbl. BLKMAX caps the blocks auto_conv may produce,
	 * and DATAMAX caps the characters it reads.
	 */
	static final int	MAXCOEF		= 31 ;
	static final int	BLKMAX		= 200 ;
	static final int	DATAMAX		= 7366 ;

	/**
	 * MODEINF - 1 is the 4 bits of a mode indicator. DPATTERN holds the two pad bytes, which are
	 * used alternately, high byte first. POLY, N and K drive the 15-bit format word in add_mask,
	 * and the result is XORed with PAT_MODEL1 or PAT_MODEL2 by model.
	 */
	static final int	MODEINF 	= 5 ;
	static final int	PATTERN		= 8					;
	static final int	DPATTERN	= 0xec11 ;
	static final int	POLY 		= 1335    				;
	static final int	N 			= 15   ;
	static final int	K 			= 5 ;
	static final int	PAT_MODEL1	= 10277 ;
	static final int	PAT_MODEL2	= 21522 ;

	/**
	 * SPAT is both the number of masks that reach the second scoring stage and the period of the
	 * three-byte mask rows. The BM_ and BND_ values weight the check_block and check_pattern
	 * penalties.
	 */
	static final int	SPAT		= 3 ;
	static final int	NPRO		= 7 ;
	static final int	BM_RATIO	= 10 ;
	static final int	BM_PROH		= 40 ;
	static final int	BM_LONG1	= 3 ;
	static final int	BM_BLOCK	= 3 ;

	static final int	BND_LOW_LNG1	= 5 ;
	static final int	BND_LOW_BLK		= 2 ;

	static final int	DEF_LONG5		= 12 ;
	static final int	DEF_LONG7		= 12 ;
	static final int	DEF_LONG8		= 6 ;
	static final int	DEF_BLOCK_W		= 0 ;
	static final int	DEF_BLOCK_B		= 12 ;
	static final int	DEF_PROHI		= 18 ;

	/**
	 * Expected results of a module test in check_pattern. b_flag[0] is WHITE, and b_flag[1] starts
	 * as BLACK, which equals bitpos[0].
	 */
	static final int	BLACK			= 1 ;
	static final int	WHITE			= 0 ;

	/**
	 * Character count field widths in bits. The rows cover version index up to 8, 9 to 25, and
	 * above 25; the columns are mode codes. For example, numeric counts take 10, 12 or 14 bits.
	 */
	static final int[][] nch_injicate = {
		{10,9,8,8},
		{12,11,16,10},
		{14,13,16,12}
	};

	/**
	 * Capacity table indexed [model][version index][column], with columns as given by TTLENOFST,
	 * NDATAOFST and DIVIDOFST. For example, model 2 at version index 0 has 26 codewords in total,
	 * of which 19, 16, 13 or 9 are data depending on level, all in one block.
	 */
	static final int[][][] vinfo = {
	{
	{26,	18,	15,	12,	8,	1,	1,	1,	1},
	{46,	35,	29,	23,	15,	1,	1,	1,	1},
	{72,	56,	43,	35,	23,	1,	1,	1,	1},
	{100,	79,	59,	49,	33,	1,	1,	1,	1},
	{134,	107,81,	67,	45,	1,	1,	1,	2},
	{170,	135,105,85,	57,	1,	2,	2,	2},
	{212,	169,131,107,71,	1,	2,	2,	3},
	{256,	207,159,127,86,	2,	2,	2,	3},
	{306,	245,185,155,101,2,	2,	3,	3},
	{358,	289,221,182,123,2,	2,	3,	4},
	{416,	335,255,207,144,2,	4,	4,	5},
	{476,	383,291,243,164,2,	4,	4,	5},
	{542,	431,331,275,191,3,	4,	4,	6},
	{610,	488,367,309,209,3,	4,	5,	6},
	{684,	551,411,347,230,3,	4,	6,	7},
	{760,	608,459,383,263,3,	5,	6,	8},
	{842,	671,509,419,296,4,	5,	7,	9},
	{926,	739,563,471,319,4,	6,	8,	10},
	{1016,	815,617,509,351,4,	6,	10,	11},
	{1108,	884,671,549,383,5,	7,	11,	12},
	{1206,	964,727,599,407,5,	7,	12,	12},
	{1306,	1049,791,649,441,6,	8,	13,	13},
	{1412,	1133,863,701,479,6,	9,	13,	15},
	{1520,	1217,919,764,524,6,	10,	15,	15},
	{1634,	1308,989,831,543,7,	10,	16,	16},
	{1750,	1399,1088,881,593,7,	11,	18,	18},
	{1872,	1503,1121,935,647,8,	11,	18,	18},
	{1996,	1607,1223,1006,692,8,	12,	19,	21},
	{2126,	1709,1286,1079,734,9,	13,	20,	21},
	{2258,	1799,1357,1149,781,9,	14,	23,	23},
	{2396,	1929,1441,1195,827,10,	14,	23,	23},
	{2536,	2029,1567,1287,863,10,	16,	23,	32},
	{2682,	2147,1673,1374,909,12,	18,	25,	26},
	{2830,	2267,1745,1427,979,14,	18,	28,	28},
	{2984,	2399,1842,1487,991,12,	19,	31,	31},
	{3140,	2508,1939,1599,1087,	13,	20,	32,	32},
	{3302,	2651,2036,1649,1121,	13,	21,	33,	33},
	{3466,	2785,2120,1748,1154,	14,	21,	33,	35},
	{3636,	2909,2253,1835,1259,	15,	23,	36,	36},
	{3808,	3071,2299,1899,1291,	16,	25,	38,	38}},

	{
	{26,	19,	16,	13,	9,	1,	1,	1,	1},
	{44,	34,	28,	22,	16,	1,	1,	1,	1},
	{70,	55,	44,	34,	26,	1,	1,	2,	2},
	{100,	80,	64,	48,	36,	1,	2,	2,	4},
	{134,	108,86,	62,	46,	1,	2,	4,	4},
	{172,	136,108,76,	60,	2,	4,	4,	4},
	{196,	156,124,88,	66,	2,	4,	6,	5},
	{242,	194,154,110,86,	2,	4,	6,	6},
	{292,	232,182,132,100,2,	5,	8,	8},
	{346,	274,216,154,122,4,	5,	8,	8},
	{404,	324,254,180,140,4,	5,	8,	11},
	{466,	370,290,206,158,4,	8,	10,	11},
	{532,	428,334,244,180,	4,	9,	12,	16},
	{581,	461,365,261,197,	4,	9,	16,	16},
	{655,	523,415,295,223,	6,	10,	12,	18},
	{733,	589,453,325,253,	6,	10,	17,	16},
	{815,	647,507,367,283,	6,	11,	16,	19},
	{901,	721,563,397,313,	6,	13,	18,	21},
	{991,	795,627,445,341,	7,	14,	21,	25},
	{1085,	861,669,485,385,	8,	16,	20,	25},
	{1156,	932,714,512,406,	8,	17,	23,	25},
	{1258,	1006,782,568,442,9,	17,	23,	34},
	{1364,	1094,860,614,464,9,	18,	25,	30},
	{1474,	1174,914,664,514,10,	20,	27,	32},
	{1588,	1276,1000,718,538,12,	21,	29,	35},
	{1706,	1370,1062,754,596,12,	23,	34,	37},
	{1828,	1468,1128,808,628,12,	25,	34,	40},
	{1921,	1531,1193,871,661,13,	26,	35,	42},
	{2051,	1631,1267,911,701,14,	28,	38,	45},
	{2185,	1735,1373,985,745,15,	29,	40,	48},
	{2323,	1843,1455,1033,793,16,	31,	43,	51},
	{2465,	1955,1541,1115,845,17,	33,	45,	54},
	{2611,	2071,1631,1171,901,18,	35,	48,	57},

	{2761,	2191,1725,1231,961,19,	37,	51,	60},
	{2876,	2306,1812,1286,986,19,	38,	53,	63},
	{3034,	2434,1914,1354,1054,20,	40,	56,	66},
	{3196,	2566,1992,1426,1096,21,	43,	59,	70},
	{3362,	2702,2102,1502,1142,22,	45,	62,	74},
	{3532,	2812,2216,1582,1222,24,	47,	65,	77},
	{3706,	2956,2334,1666,1276,25,	49,	68,	81}
	}
	} ;

	// GF(256) antilog table: alpha[i] = 2^i; alpha[256] is the value for the zero sentinel
	static final int[] alpha = {
	1,		  2,     4,     8,    16,    32,    64,   128,    29,    58,
	116,   232,   205,   135,    19,    38,    76,   152,    45,    90,
	180,   117,   234,   201,   143,     3,     6,    12,    24,    48,
	96,   192,   157,    39,    78,   156,    37,    74,   148,    53,
	106,   212,   181,   119,   238,   193,   159,    35,    70,   140,
	5,    10,    20,    40,    80,   160,    93,   186,   105,   210,
	185,   111,   222,   161,    95,   190,    97,   194,   153,    47,
	94,   188,   101,   202,   137,    15,    30,    60,   120,   240,
	253,   231,   211,   187,   107,   214,   177,   127,   254,   225,
	223,   163,    91,   182,   113,   226,   217,   175,    67,   134,
	17,    34,    68,   136,    13,    26,    52,   104,   208,   189,
	103,   206,   129,    31,    62,   124,   248,   237,   199,   147,
	59,   118,   236,   197,   151,    51,   102,   204,   133,    23,
	46,    92,   184,   109,   218,   169,    79,   158,    33,    66,
	132,    21,    42,    84,   168,    77,   154,    41,    82,   164,
	85,   170,    73,   146,    57,   114,   228,   213,   183,   115,
	230,   209,   191,    99,   198,   145,    63,   126,   252,   229,
	215,   179,   123,   246,   241,   255,   227,   219,   171,    75,
	150,    49,    98,   196,   149,    55,   110,   220,   165,    87,
	174,    65,   130,    25,    50,   100,   200,   141,     7,    14,
	28,    56,   112,   224,   221,   167,    83,   166,    81,   162,
	89,   178,   121,   242,   249,   239,   195,   155,    43,    86,
	172,    69,   138,     9,    18,    36,    72,   144,    61,   122,
	244,   245,   247,   243,   251,   235,   203,   139,    11,    22,
	44,    88,   176,   125,   250,   233,   207,   131,    27,    54,
	108,   216,   173,    71,   142,     1,     0								} ;
	// GF(256) log table; 256 stands for the logarithm of zero
	static final int[] trans = {
	  256,     0,     1,    25,     2,    50,    26,   198,     3,   223,    51,
	238,    27,   104,   199,    75,     4,   100,   224,    14,    52,
	141,   239,   129,    28,   193,   105,   248,   200,     8,    76,
	113,     5,   138,   101,    47,   225,    36,    15,    33,    53,
	147,   142,   218,   240,    18,   130,    69,    29,   181,   194,
	125,   106,    39,   249,   185,   201,   154,     9,   120,    77,
	228,   114,   166,     6,   191,   139,    98,   102,   221,    48,
	253,   226,   152,    37,   179,    16,   145,    34,   136,    54,
	208,   148,   206,   143,   150,   219,   189,   241,   210,    19,
	92,   131,    56,    70,    64,    30,    66,   182,   163,   195,
	72,   126,   110,   107,    58,    40,    84,   250,   133,   186,
	61,   202,    94,   155,   159,    10,    21,   121,    43,    78,
	212,   229,   172,   115,   243,   167,    87,     7,   112,   192,
	247,   140,   128,    99,    13,   103,    74,   222,   237,    49,
	197,   254,    24,   227,   165,   153,   119,    38,   184,   180,
	124,    17,    68,   146,   217,    35,    32,   137,    46,    55,
	63,   209,    91,   149,   188,   207,   205,   144,   135,   151,
	178,   220,   252,   190,    97,   242,    86,   211,   171,    20,
	42,    93,   158,   132,    60,    57,    83,    71,   109,    65,
	162,    31,    45,    67,   216,   183,   123,   164,   118,   196,
	23,    73,   236,   127,    12,   111,   246,   108,   161,    59,
	82,    41,   157,    85,   170,   251,    96,   134,   177,   187,
	204,    62,    90,   203,    89,    95,   176,   156,   169,   160,
	81,    11,   245,    22,   235,   122,   117,    44,   215,    79,
	174,   213,   233,   230,   231,   173,   232,   116,   214,   244,
	234,   168,    80,    88,   175														} ;

	/**
	 * Bit masks for one module inside a packed element. Module x of a row is bit x & 7 of element
	 * x / 8, so the leftmost of each eight modules is the least significant bit.
	 */
	static final int[] bitpos = {
		(1<<0),(1<<1),(1<<2),(1<<3),(1<<4),(1<<5),(1<<6),(1<<7)
			};


	// version information bits, indexed by version number
	static final int[] verInfo = {
		7973, 8559, 15946, 17118, 24059, 25521, 31892, 34236, 39577, 42195,
		48118, 51042, 55367, 58893, 63784, 68472, 70749, 76311, 79154, 84390,
		87683, 92361, 96236, 102084, 102881, 110507, 110734, 117786, 119615, 126325,
		127568, 133589, 136944, 141498, 145311, 150283, 152622, 158308, 161089, 167017	};

	// source bytes per character for each mode
	static final int[]  c_byte = { 1, 1, 1, 2 };

	/**
	 * Minimum block length, in cdata bytes, at which a block of the row mode stays separate from a
	 * neighbouring block of the column mode. For example, a numeric run needs 7 digits to stand
	 * apart from alphanumeric text.
	 */
	static final int[][] l_table = {
	{ 0,	7,		3,		3	},
	{ 1,	0,		6,		6	},
	{ 1,	1,		0,		1	},
	{ 8,	8,		8,		0	}
	};

	/**
	 * Used by evalu_l1 when a short block lies between two blocks of one mode. If its length is
	 * below b_table[middle mode][outer mode], all three are joined into the outer block.
	 */
	static final int[][] b_table = {
	{ 0,	13,		6,		0	},
	{ 0,	0,		10,		0	},
	{ 0,	0,		0,		0	},
	{ 0,	0,		8,		0	}
	};

	/**
	 * A 1 at [a][b] lets a block of mode a be relabelled as mode b: numeric into alphanumeric or
	 * byte, and alphanumeric or kanji into byte. Callers compare entries with NUMBER, which is 0,
	 * to test for a 0 entry.
	 */
	static final int[][] m_table = {
	{ 0,	1,		1,		0	},
	{ 0,	0,		1,		0	},
	{ 0,	0,		0,		0	},
	{ 0,	0,		1,		0	}
	};

	/**
	 * Indexed by character minus 0x20 for characters 0x20 to 0x5A; a 1 marks a character that
	 * chk_mode classes as alphanumeric. bcwtbl gives that character's alphanumeric value, for
	 * example '0' is 0, 'A' is 10 and space is 36.
	 */
	static final int[] antble = {
		1 ,0 ,0 ,0 ,1 ,1, 0 ,0 ,0 ,0 ,
		1, 1 ,0 ,1, 1 ,1 ,1 ,1 ,1 ,1,
		1 ,1 ,1 ,1 ,1 ,1 ,1 ,0 ,0 ,0 ,
		0, 0 ,0, 1, 1 ,1 ,1, 1 ,1 ,1,
		1 ,1 ,1 ,1 ,1 ,1 ,1 ,1 ,1 ,1 ,
		1 ,1 ,1 ,1 ,1 ,1, 1, 1, 1 } ;
	static final int[] bcwtbl = {
		36,0,0,0,37,38,0,0,0,0,
		39,40,0,41,42,43,0,1,2,3,
		4,5,6,7,8,9,44,0,0,0,
		0,0,0,10,11,12,13,14,15,16,
		17,18,19,20,21,22,23,24,25,26,
		27,28,29,30,31,32,33,34,35 } ;
	// generator polynomial coefficients (as exponents), one row per length in coef_tbl
	static final int[][] coef = {
		{87,229,146,149,238,102,21},
		{251,67,46,61,118,70,64,94,32,45},
		{74,152,176,100,86,100,106,104,130,218,
		206,140,78},
		{8,183,61,91,202,37,51,58,58,237,
		140,124,5,99,105},
		{120,104,107,109,102,161,76,3,91,191,
		147,169,182,194,225,120},
		{43,139,206,78,43,239,123,206,214,147,
		24,99,150,39,243,163,136},
		{215,234,158,94,184,97,118,170,79,187,
		152,148,252,179,5,98,96,153},
		{17,60,79,50,61,163,26,187,202,180,
		221,225,83,239,156,164,212,212,188,190},
		{210,171,247,242,93,230,14,109,221,53,
		200,74,8,172,98,80,219,134,160,105,
		165,231},
		{229,121,135,48,211,117,251,126,159,180,
		169,152,192,226,228,218,111,0,117,232,
		87,96,227,21},
		{173,125,158,2,103,182,118,17,145,201,
		111,28,165,53,161,21,245,142,13,102,
		48,227,153,145,218,70},
		{168,223,200,104,224,234,108,180,110,190,
		195,147,205,27,232,201,21,43,245,87,
		42,195,212,119,242,37,9,123},
		{41,173,145,152,216,31,179,182,50,48,
		110,86,239,96,222,125,42,173,226,193,
		224,130,156,37,251,216,238,40,192,180},
		{10,6,106,190,249,167,4,67,209,138,
		138,32,242,123,89,27,120,185,80,156,
		38,69,171,60,28,222,80,52,254,185,
		220,241},
		{111,77,146,94,26,21,108,19,105,94,
		113,193,86,140,163,125,58,158,229,239,
		218,103,56,70,114,61,183,129,167,13,
		98,62,129,51},
		{200,183,98,16,172,31,246,234,60,152,
		115,0,167,152,113,248,238,107,18,63,
		218,37,87,210,105,177,120,74,121,196,
		117,251,113,233,30,120},
		{59,116,79,161,252,98,128,205,128,161,
		247,57,163,56,235,106,53,26,187,174,
		226,104,170,7,175,35,181,114,88,41,
		47,163,125,134,72,20,232,53,35,15},
		{250,103,221,230,25,18,137,231,0,3,
		58,242,221,191,110,84,230,8,188,106,
		96,147,15,131,139,34,101,223,39,101,
		213,199,237,254,201,123,171,162,194,117,
		50,96},
		{190,7,61,121,71,246,69,55,168,188,
		89,243,191,25,72,123,9,145,14,247,
		1,238,44,78,143,62,224,126,118,114,
		68,163,52,194,217,147,204,169,37,130,
		113,102,73,181},

		{112,94,88,112,253,224,202,115,187,99,
		89,5,54,113,129,44,58,16,135,216,
		169,211,36,1,4,96,60,241,73,104,
		234,8,249,245,119,174,52,25,157,224,
		43,202,223,19,82,15},
		{228,25,196,130,211,146,60,24,251,90,
		39,102,240,61,178,63,46,123,115,18,
		221,111,135,160,182,205,107,206,95,150,
		120,184,91,21,247,156,140,238,191,11,
		94,227,84,50,163,39,34,108},
		{232,125,157,161,164,9,118,46,209,99,
		203,193,35,3,209,111,195,242,203,225,
		46,13,32,160,126,209,130,160,242,215,
		242,75,77,42,189,32,113,65,124,69,
		228,114,235,175,124,170,215,232,133,205},
		{116,50,86,186,50,220,251,89,192,46,
		86,127,124,19,184,233,151,215,22,14,
		59,145,37,242,203,134,254,89,190,94,
		59,65,124,113,100,233,235,121,22,76,
		86,97,39,242,200,220,101,33,239,254,
		116,51},
		{183,26,201,87,210,221,113,21,46,65,
		45,50,238,184,249,225,102,58,209,218,
		109,165,26,95,184,192,52,245,35,254,
		238,175,172,79,123,25,122,43,120,108,
		215,80,128,201,235,8,153,59,101,31,
		198,76,31,156},
		{106,120,107,157,164,216,112,116,2,91,
		248,163,36,201,202,229,6,144,254,155,
		135,208,170,209,12,139,127,142,182,249,
		177,174,190,28,10,85,239,184,101,124,
		152,206,96,23,163,61,27,196,247,151,
		154,202,207,20,61,10},
		{82,116,26,247,66,27,62,107,252,182,
		200,185,235,55,251,242,210,144,154,237,
		176,141,192,248,152,249,206,85,253,142,
		65,165,125,23,24,30,122,240,214,6,
		129,218,29,145,127,134,206,245,117,29,
		41,63,159,142,233,125,148,123},
		{107,140,26,12,9,141,243,197,226,197,
		219,45,211,101,219,120,28,181,127,6,
		100,247,2,205,198,57,115,219,101,109,
		160,82,37,38,238,49,160,209,121,86,
		11,124,30,181,84,25,194,87,65,102,
		190,220,70,27,209,16,89,7,33,240},
		{65,202,113,98,71,223,248,118,214,94,
		0,122,37,23,2,228,58,121,7,105,
		135,78,243,118,70,76,223,89,72,50,
		70,111,194,17,212,126,181,35,221,117,
		235,11,229,149,147,123,213,40,115,6,
		200,100,26,246,182,218,127,215,36,186,
		110,106},
		{45,51,175,9,7,158,159,49,68,119,
		92,123,177,204,187,254,200,78,141,149,
		119,26,127,53,160,93,199,212,29,24,
		145,156,208,150,218,209,4,216,91,47,
		184,146,47,140,195,195,125,242,238,63,
		99,108,140,230,242,31,204,11,178,243,
		217,156,213,231},
		{5,118,222,180,136,136,162,51,46,117,
		13,215,81,17,139,247,197,171,95,173,
		65,137,178,68,111,95,101,41,72,214,
		169,197,95,7,44,154,77,111,236,40,
		121,143,63,87,80,253,240,126,217,77,
		34,232,106,50,168,82,76,146,67,106,
		171,25,132,93,45,105},
		{247,159,223,33,224,93,77,70,90,160,
		32,254,43,150,84,101,190,205,133,52,
		60,202,165,220,203,151,93,84,15,84,
		253,173,160,89,227,52,199,97,95,231,
		52,177,41,125,137,241,166,225,118,2,
		54,32,82,215,175,198,43,238,235,27,
		101,184,127,3,5,8,163,238}

	} ;

	/**
	 * Error correction codewords per block for each coef row. For instance, a trslen of 18 is
	 * found at index 6 and selects coef[6].
	 */
	static final int [] coef_tbl = {
		7, 10, 13, 15, 16, 17, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36, 40, 42, 44, 46, 48, 50, 52, 54, 56, 58, 60, 62, 64, 66, 68
	} ;

	/**
	 * Holds every buffer and cursor for one symbol. The arrays are sized for the largest version
	 * and reused between runs, so each run resets or overwrites only the parts it reads.
	 */
	private class CQRInfo {
		/**
		 * Module grids with one bit per module, packed eight per int. cell holds the function
		 * patterns, format bits and data; icell has a 1 wherever data may go; mcell holds a mask
		 * and then the masked symbol that encode prints.
		 */
		int		[][]			cell	;
		int		[][]			mcell	;
		int		[][]			icell	;
		/**
		 * Codewords in block order, data first and then correction. iCcode receives the
		 * interleaved model 2 order used for placement.
		 */
		int		[]				Ccode	;
		int		[]				iCcode	;
		int						Jmode	;
		int						joint_data	;
		int						parity	;
		int						modelNo	;
		int						CodeWordLen ;
		/**
		 * Blksu counts blocks in qdata. Clvl, Cver and Csize are the chosen level, version index
		 * and side length, and Clen is the byte count returned by conv2bin.
		 */
		int		Blksu	;
		int		Clvl	;
		int		Clen	;
		int		Cver	;
		int		Csize	;
		/**
		 * The vinfo values for the chosen model, version and level, copied by qrcode.
		 */
		int		vinfoTOTAL	;
		int		vinfoNDATA	;
		int		vinfoDIVID	;
		/**
		 * Set by add_correction_code for model 2 and read by interLeave: data codewords in a short
		 * block, correction codewords per block, the number of short blocks, and the number of
		 * long blocks.
		 */
		int		pinfoNDTDivid	;
		int		pinfoNRSDivid	;
		int		pinfoNDTItr1	;
		int		pinfoNDTItr2	;

		int		Selmsk ;

		int		[]	fname	;
		/**
		 * Start offsets into cdata and fdata for auto_conv.
		 */
		int						cdp ;
		int						fdp ;
		/**
		 * fdata is the converted source. cdata is the copy that chk_mode writes, holding both
		 * bytes of each kanji, and the block fdatap values index it.
		 */
		char		[]				fdata	;
		char		[]				cdata	;
		CQRdata  [] qdata	;

		/**
		 * Index of the first qdata block for getversion and conv2bin; conv2bin advances it.
		 */
		int		pqr ;
		/**
		 * Reed-Solomon scratch. The dividend holds one block's data plus room for its remainder,
		 * and the divisor holds the generator exponents.
		 */
		int		[]	dividend ;
		int		[]	divisor ;
		/**
		 * Mask scoring state: the starting score, the chosen mask, the module count used for the
		 * dark ratio, and the first-stage score of each mask.
		 */
		int		full_mark ;
		int		pat_num ;
		int		data_cell ;
		int		[]	point ;

		/**
		 * Stack of pending blocks not yet written to qdata. level indexes the open block, and cnt
		 * counts its bytes so far.
		 */
		CQRdata [] mode ;
		/**
		 * Next qdata slot, next fdata read position and next cdata write position.
		 */
		int		qrdp ;
		int		cnt ;
		int		readp ;
		int		savep ;
		int		level ;
		/**
		 * Free low bits left in the Ccode byte being filled; 8 means that byte is still empty.
		 */
		int		pos ;

		CQRInfo () {
			cell	= new int[SMAX][SMAX / 8 + 1] ;
			mcell	= new int [SMAX][SMAX / 8 + 1] ;
			icell	= new int [SMAX][SMAX / 8 + 1] ;
			Ccode	= new int	[CMAX] ;
			iCcode	= new int [CMAX] ;
			fname	= new int [12] ;
			fdata	= new char [DATAMAX + 5] ;
			cdata	= new char [DATAMAX + 1] ;

			// A pass of auto_conv can still finish up to MAXLEVEL pending blocks after Blksu reaches
			// BLKMAX. The spare slots take them, and GetQRCell then returns 0.
			qdata = new CQRdata [BLKMAX + MAXLEVEL] ;
			for ( int i = 0 ; i < BLKMAX + MAXLEVEL ; i++ )
				qdata [i] = new CQRdata () ;
			dividend = new int [HMAX] ;
			divisor = new int [EMAX] ;
			point = new int [PATTERN] ;
			mode = new CQRdata [MAXLEVEL] ;
			for ( int i = 0 ; i < MAXLEVEL ; i++ )
				mode [i] = new CQRdata () ;
		}
	}

	private class CQRdata {
		char	bmode ;
		int	blen ;
		int	fdatap ;
		CQRdata () {
		}
	}

	/**
	 * The single work area used by encode. Each GetQRCell call resets the cursors it needs.
	 */
	private CQRInfo	pQrInfo		= new CQRInfo () ;

	CPPStdPrintSysSymbolQr () {
	}

	/**
	 * ASCII-only uppercase conversion, used when looking up alphanumeric values.
	 */
	int toupper (int c) {
		if ( (c >= 97) && (c <= 122) )
			return c - 32 ;
		return c ;
	}
	/**
	 * Bit accessors: blk sets a module, wit clears it, and tst is nonzero when it is set. The m
	 * and i variants act on mcell and icell; the row is y and the bit is x & 7 of element x / 8.
	 */
	int blkcell (int x, int y, CQRInfo pQrInfo) {
		return ( pQrInfo.cell [y] [x / 8] |= bitpos [x&7] );
	}
	int witcell (int x, int y, CQRInfo pQrInfo) {
		return ( pQrInfo.cell [y] [x / 8] &= ~bitpos [x&7] );
	}
	int tstcell (int x, int y, CQRInfo pQrInfo) {
		return ( pQrInfo.cell [y] [x / 8] & bitpos [x&7] );
	}
	int mblkcell (int x, int y, CQRInfo pQrInfo) {
		return ( pQrInfo.mcell [y] [x / 8] |= bitpos [x&7] );
	}
	int mwitcell (int x, int y, CQRInfo pQrInfo) {
		return ( pQrInfo.mcell [y] [x / 8] &= ~bitpos [x&7] );
	}
	int mtstcell (int x, int y, CQRInfo pQrInfo) {
		return ( pQrInfo.mcell [y] [x >> 3] &bitpos [x&7] );
	}
	int iwitcell (int x, int y, CQRInfo pQrInfo) {
		return ( pQrInfo.icell [y] [x >> 3] &=~bitpos [x&7] );
	}
	int itstcell (int x, int y, CQRInfo pQrInfo) {
		return ( pQrInfo.icell [y] [x / 8] & bitpos [x&7] );
	}


	protected CSymbol encode () {
		int xpos=0 , ypos=0 , OrgPosX=0 , OrgPosY=0 ;
		boolean		bDotFail = false ;
		boolean		bPrinter = false ;
		int			left=0;

		// A zero side length from GetQRCell means no symbol, so null is returned. Otherwise each
		// dark module of mcell becomes a Rectangle in sym.vRectBar.
		if (GetQRCell(pQrInfo)==0) { return null; }
		CSymbol sym = new CSymbol();
		sym.vRectBar = new Vector<>();
		// Symbol side: NarrowbarWidth per module times Csize modules.
		Width=NarrowbarWidth*pQrInfo.Csize;

	  	// For print directions 1 to 3, the origin moves by the converted symbol width along each
	  	// axis that is stepped backwards below. Other values leave X and Y unchanged.
	  	switch(bPrnDir){
	  		case 1:
		  		X+=changeMMToLog(Width);
		  		break;
			case 2:
		  		X+=changeMMToLog(Width);
		  		Y+=changeMMToLog(Width);
		  		break;
			case 3:
		  		Y+=changeMMToLog(Width);
		  		break;
        }

		// Step signs per direction. Direction 3 and any value outside 0 to 2 use +1 along x and -1
		// along y.
		byte xDir,yDir;
		switch(bPrnDir){
			case 0:
				xDir=1; yDir=1;
				break;
			case 1:
				xDir=-1; yDir=1;
				break;
			case 2:
				xDir=-1; yDir=-1;
				break;
			default:
				xDir=1; yDir=-1;
				break;
		}

		// baradjust comes from narrowpixelget. The cell size and the pitch are both the logical
		// width of one module.
		int baradjust=0 ;
		baradjust=narrowpixelget(NarrowbarWidth,BarWidthAdj);
		int CellWidth,cellPitch;
		CellWidth=cellPitch=changeMMToLog(NarrowbarWidth);
		int EndPosX, EndPosY, EndPosX2, EndPosY2 ;
		Rectangle r1 ;
		// For odd directions the roles swap: rows advance along x and columns along y.
		for ( int i = 0 ; i <pQrInfo.Csize ; i++ ) {
			// bDotFail and bPrinter start false here. Positions therefore stay in NarrowbarWidth
			// units and are converted with changeMMToLog at each use; the other branch steps by
			// the logical pitch.
			if ( bDotFail || ( !bPrinter ) ) {
				if ( ( bPrnDir & 1 ) == 0 ) {
					OrgPosY =Y+ changeMMToLog(ypos)*yDir;
				} else {
					OrgPosX =X+ changeMMToLog(xpos)*xDir;
				}
			} else {
				if ( ( bPrnDir & 1 ) == 0 ) {
					OrgPosY =Y+ypos*yDir;
				} else {
					OrgPosX =X+xpos*xDir;
				}
			}
			for ( int j = 0 ; j < pQrInfo.Csize ; j++ ) {
				if ( mtstcell (j, i , pQrInfo) != 0 ) {
					if ( bDotFail || ( !bPrinter ) ) {
						if ( ( bPrnDir & 1 ) == 0 ) {
							OrgPosX=X+ changeMMToLog(xpos)*xDir;
						} else {
							OrgPosY=Y+ changeMMToLog(ypos)*yDir;
						}
					} else {
						if ( ( bPrnDir & 1 ) == 0 ) {
							OrgPosX=X+xpos*xDir;
						} else {
							OrgPosY=Y+ypos*yDir;
						}
					}
					// An inner corner: the modules to the right and below are dark, but the
					// diagonal one is light.
					if ( j<pQrInfo.Csize-1 && i<pQrInfo.Csize-1 && mtstcell (j + 1 , i , pQrInfo) != 0 &&
								 mtstcell (j , i + 1, pQrInfo) != 0 &&
								 mtstcell (j + 1 , i + 1, pQrInfo) == 0 ) {
						int adjx ;
						// The width adjustment is baradjust unless its magnitude reaches the cell
						// width, in which case it is CellWidth - 1. For CellWidth 4 and baradjust
						// -6 that gives 3.
						adjx=((CellWidth>Math.abs(baradjust))?baradjust:CellWidth-1);
						if ( ( bPrnDir & 1 ) == 0 ) {
							EndPosX=OrgPosX+(CellWidth + adjx)*xDir;
							EndPosY=OrgPosY+CellWidth*yDir;
							EndPosX2=OrgPosX+CellWidth*xDir;
							EndPosY2=OrgPosY+(CellWidth + adjx)*yDir;
							// The rectangle itself is a CellWidth square at the origin point. The
							// adjusted width only decides whether it is emitted, which happens
							// when CellWidth + adjx exceeds 1.
							if ( (CellWidth + adjx)>1 ) {
								r1=new Rectangle();
								r1.x=OrgPosX;
								r1.y=OrgPosY;
								r1.width=CellWidth;
								r1.height=CellWidth;
								sym.vRectBar.addElement(r1);
							}
						} else {
							EndPosX=OrgPosX+CellWidth*xDir;
							EndPosY=OrgPosY+(CellWidth + adjx)*yDir;
							EndPosX2=OrgPosX+(CellWidth + adjx)*xDir;
							EndPosY2=OrgPosY+CellWidth*yDir;
							if ( (CellWidth + adjx)>1 ) {
								r1=new Rectangle();
								r1.x=OrgPosX;
								r1.y=OrgPosY;
								r1.width=CellWidth;
								r1.height=CellWidth;
								sym.vRectBar.addElement(r1);
							}
						}
					}
					else {
						int adjx=0 , adjy=0;
						// The adjustment applies only toward a light neighbour to the right or
						// below. The last column or row gets no adjustment on that side.
						if((j < pQrInfo.Csize-1) && mtstcell (j + 1 , i , pQrInfo) == 0){
							adjx=((CellWidth>Math.abs(baradjust))?baradjust:CellWidth-1);
						}
						if((i < pQrInfo.Csize-1) && mtstcell (j , i + 1 , pQrInfo) == 0){
							adjy=((CellWidth>Math.abs(baradjust))?baradjust:CellWidth-1);
						}
						// In rotated directions the grid's x neighbour lies along the page's y
						// axis, so the two adjustments trade places.
						if ( ( bPrnDir & 1 ) != 0 ) {
							int tmp;
							tmp=adjx;
							adjx=adjy;
							adjy=tmp;
						}
						EndPosX=OrgPosX+(CellWidth + adjx)*xDir;
						EndPosY=OrgPosY+(CellWidth + adjy)*yDir;
						if ( (CellWidth + adjx)>1 ) {
							r1=new Rectangle();
							r1.x=OrgPosX;
							r1.y=OrgPosY;
							r1.width=CellWidth;
							r1.height=CellWidth;
							sym.vRectBar.addElement(r1);
						}
					}
				}
				if ( bDotFail || ( !bPrinter ) ) {
					if ( ( bPrnDir & 1 ) == 0 ) {
						xpos += NarrowbarWidth ;
					} else {
						ypos += NarrowbarWidth ;
					}
				} else {
					if ( ( bPrnDir & 1 ) == 0 ) {
						xpos = xpos + cellPitch ;
					} else {
						ypos = ypos + cellPitch ;
					}
				}
			}
			// At the end of a row, reset the column offset to left (0) and step one module along
			// the row axis.
			if ( bDotFail || ( !bPrinter ) ) {
				if ( ( bPrnDir & 1 ) == 0 ) {
					xpos = left ;
					ypos += NarrowbarWidth ;
				} else {
					ypos = left ;
					xpos += NarrowbarWidth ;
				}
			} else {
				if ( ( bPrnDir & 1 ) == 0 ) {
					xpos = left ;
					ypos = ypos + cellPitch ;
				} else {
					ypos = left ;
					xpos = xpos + cellPitch ;
				}
			}
		}
		return sym ;
	}

	/**
	 * Returns the side length in modules. It returns 0 when the model, the input length, the block
	 * count or the version fit fails, and encode treats 0 as no symbol.
	 */
	int GetQRCell (CQRInfo pQrInfo) {

		pQrInfo.fdp = 0;

		pQrInfo.modelNo = model;

		if ( ( pQrInfo.modelNo < MODEL1 ) || ( pQrInfo.modelNo > MODEL2 ) )
			return (0) ;

		// convertString and stSrcData come from the superclass. The result replaces the
		// preallocated fdata, and lengths of 0 or above 8192 are rejected.
		pQrInfo.fdata = convertString (stSrcData) ;
		int datasu = pQrInfo.fdata.length ;

		if ( ( datasu == 0 ) || ( datasu > 8192 ) )
			return (0) ;

		pQrInfo.pqr = 0 ;
		pQrInfo.cdp = 0 ;
		pQrInfo.Jmode = MANUAL ;

		// Any unknown errorCorrection value falls back to MIDLVL.
		switch ( errorCorrection ) {
		case LOWLVL :

			pQrInfo.Clvl = LOWLVL ;
			break ;
		case MIDLVL :

			pQrInfo.Clvl = MIDLVL ;
			break ;
		case MHLVL :

			pQrInfo.Clvl = MHLVL ;
			break ;
		case HIGHLVL :

			pQrInfo.Clvl = HIGHLVL ;
			break ;
		default :

			pQrInfo.Clvl = MIDLVL ;
			break ;
		}
		// Selmsk -1 makes estimate_pattern score all eight masks; a value from 0 to 7 forces that
		// mask.
		pQrInfo.Selmsk = -1 ;
		if ( ( mask >= 0 ) && ( mask < 8 ) )
			pQrInfo.Selmsk = mask ;
		int s=0;
		pQrInfo.Blksu = 0 ;
		if ( ( s = auto_conv (pQrInfo) ) > DATAMAX ){
			return (0) ;
		} else {
			// getversion and conv2bin read qdata from pqr, which must point at the first block.
			pQrInfo.pqr = 0 ;
			// A Blksu above BLKMAX marks input whose blocks did not all fit in qdata.
			if ( pQrInfo.Blksu > BLKMAX )
				return (0) ;

			qrcode (pQrInfo) ;
			return (pQrInfo.Csize) ;
		}
	}
	/**
	 * Estimates the bit length of all blocks and returns the smallest version index whose data
	 * capacity at Clvl holds it, or -1 if none does.
	 */
	int getversion (CQRInfo pQrInfo) {
		int		i , p , nbit ;
		int	nch , length , mode ;
		int	[]  numrem = { 0 , 4 , 7 } ;

     	nbit = 0 ;
		p = pQrInfo.pqr ;
		switch ( pQrInfo.modelNo ) {
		case MODEL1:

			nbit = 0 ;
			break ;
		case MODEL2:

			// For model 2, nbit starts with the first block's 4-bit mode indicator. The other
			// blocks' indicators are added after the loop as (Blksu - 1) * 4.
			nbit = (MODEINF - 1) ;
			break ;
		}

		if ( pQrInfo.Jmode != MANUAL )
			nbit += 4 + 16 ;

		for ( i = 0 ; i < pQrInfo.Blksu ; i++ ) {
			mode = pQrInfo.qdata [p].bmode ;
			length = pQrInfo.qdata [p].blen ;
			switch ( mode ) {
			case	NUMBER:
				// Numeric uses 10 bits per three digits plus 4 or 7 bits for a leftover of one or
				// two. So 8 digits cost 20 + 7 = 27 bits before the count field.
				nbit += (length / 3) * 10 + numrem [length % 3] ;
				break ;
			case	ALNUM:
				nbit += (length / 2) * 11 + (length & 1) * 6 ;
				break ;
			case	BINARY:
				nbit += length * 8 ;
				break ;
			case	KANJI:
				// Kanji lengths are in bytes, two per character, so (length + 1) / 2 characters
				// take 13 bits each.
				nbit += 13 * ((length +1)/ 2);
				break ;
			default:
				break;
			}
			// This first pass assumes the short count fields of row 0.
			nbit += nch_injicate [ 0] [mode] ;
			p++ ;
		}
		nbit += (pQrInfo.Blksu - 1) * 4 ;

		// longer character count indicators from version 10 and version 27 on
		if ( (nbit / 8) > vinfo [pQrInfo.modelNo] [8] [pQrInfo.Clvl + NDATAOFST] ) {
			// The total exceeds the capacity of version index 8, so every block's count field is
			// widened to the row 1 width. Past index 25 it is widened again to row 2. p is rewound
			// over the blocks each time.
			p = p - pQrInfo.Blksu ;
			for ( i = 0 ; i < pQrInfo.Blksu ; i++ ) {
				mode = pQrInfo.qdata [p++].bmode ;
				nbit += nch_injicate [ 1] [mode] - nch_injicate [0] [mode] ;
			}
			if ( (nbit / 8) > vinfo [pQrInfo.modelNo] [25] [pQrInfo.Clvl + NDATAOFST] ) {
				p = p - pQrInfo.Blksu ;
				for ( i = 0 ; i < pQrInfo.Blksu ; i++ ) {
					mode = pQrInfo.qdata [p++].bmode ;
					nbit += nch_injicate [ 2] [mode] - nch_injicate [1] [mode] ;
				}
			}
		}

		// Round the bits up to bytes and take the first version index whose data codewords fit.
		// Worked example: model 2, level M, 20 digits gives 4 + 60 + 7 + 10 = 81 bits, or 11
		// bytes, which fits index 0 (16 bytes), a 21-module symbol.
		nch = (nbit + 7) / 8 ;
		for ( i = 0 ; i < 40 ; i++ ) {
			if ( nch <= vinfo [pQrInfo.modelNo] [i] [pQrInfo.Clvl + NDATAOFST] ) {
				break ;
			}
		}
		if ( i >= MAXVER || nch > vinfo [pQrInfo.modelNo] [i] [pQrInfo.Clvl + NDATAOFST] ) {
			return (-1) ;
		}
		return (i) ;
	}

	/**
	 * Appends one numeric block starting at Ccode[bdata], the byte still being filled, and returns
	 * the number of bytes completed. i holds the bits not yet written and c3 counts them; pos
	 * carries the free bit count of the last byte to the next call.
	 */
	int convnum (int sdata , int bdata , int ver , int slen , CQRInfo pQrInfo) {
		int		j , len , c3 , c4 , i ;

		len = 0 ;
		i = pQrInfo.Ccode [bdata] ;
		// Joins the mode indicator 1 to the used bits of the current byte. With pos 8, i becomes 1
		// with 4 pending bits. With pos 4, the byte plus indicator make 8 bits. With pos 2, the
		// byte is shifted left 2, giving 10 pending bits.
		if ( pQrInfo.pos < 4 ) {
			i = ((i << (4 - pQrInfo.pos)) | 1) ;
			c4 = 8 + (4 - pQrInfo.pos) ;
		} else {
			i = ((i >> (pQrInfo.pos - 4)) | 1) ;
			c4 = 8 - (pQrInfo.pos - 4) ;
		}
		// The count field width depends on the version index and matches the three rows used by
		// getversion.
		if ( ver <= 8 ) {
			c3=nch_injicate [ 0 ] [ 0 ] ;
		} else if ( ver <= 25 ) {
			c3=nch_injicate [ 1 ] [ 0 ] ;
		} else {
			c3=nch_injicate [ 2 ] [ 0 ] ;
		}
		i = (i << c3) | slen ;
		c3 += c4 ;
		// Flush every full byte from the top of the pending bits and mask those bits off. len
		// counts only completed bytes, so the caller's next call starts on the partial byte again.
		while ( c3 >= 8 ) {
			c3 -= 8 ;
			pQrInfo.Ccode [bdata++] = (i >> c3) &0xff ;
			len++ ;
			i &= ~(-1 << c3) ;
		}
		for ( j = 0 ; j < slen / 3 ; j++ ) {
			// Three digits become one 10-bit value; for example, 123 is written as 0001111011.
			i = (i << 10) + (((pQrInfo.cdata [sdata] - 0x30) * 100) +
								 ((pQrInfo.cdata [sdata + 1] - 0x30) * 10) +
								 (pQrInfo.cdata [sdata + 2] - 0x30)) ;
			sdata += 3 ;
			c3 += 10 ;
			while ( c3 >= 8 ) {
				c3 -= 8 ;
				pQrInfo.Ccode [bdata++] = (i >> c3) &0xff ;
				len++ ;
				i &= ~(-1 << c3) ;
			}

		}
		// A leftover of two digits takes 7 bits, and a single digit takes 4.
		if ( ( slen % 3 ) != 0 ) {
			if ( (slen % 3) == 2 ) {
				i = ((i << 7)
					+ ((pQrInfo.cdata [sdata] - 0x30) * 10 +
					(pQrInfo.cdata [sdata + 1] - 0x30))) ;
				c3 += 7 ;
			} else {
				i = (i << 4) + (pQrInfo.cdata [sdata] - 0x30) ;
				c3 += 4 ;
			}
		}
		while ( c3 >= 8 ) {
			c3 -= 8 ;
			pQrInfo.Ccode [bdata++] = (i >> c3) &0xff ;
			len++ ;
			i &= ~(-1 << c3) ;
		}
		// Leftover bits go into the next byte, left aligned, and pos records how many of its bits
		// are still free. qrcode zeroed Ccode, so those free bits are 0.
		if ( c3 != 0 ) {
			pQrInfo.Ccode [bdata++] = ((i << (8 - c3)) &0xff) ;
		}
		pQrInfo.pos = 8 - c3 ;

		return (len) ;
	}
	/**
	 * Same packing as convnum, with mode indicator 2. Each pair of characters becomes c1 * 45 + c2
	 * in 11 bits, and a final single character takes 6 bits; for example, AB is 10 * 45 + 11 =
	 * 461.
	 */
	int convalnum (int sdata , int bdata , int ver , int slen , CQRInfo pQrInfo) {
			int		i , j , len , c1 , c2 , c3 , c4 ;

			len = 0 ;
			i = pQrInfo.Ccode [bdata] ;
			if ( pQrInfo.pos < 4 ) {
				i = ((i << (4 - pQrInfo.pos)) | 2) ;
				c4 = 8 + (4 - pQrInfo.pos) ;
			} else {
				i = ((i >> (pQrInfo.pos - 4)) | 2) ;
				c4 = 8 - (pQrInfo.pos - 4) ;
			}
			if ( ver <= 8 ) {
				c3=nch_injicate [ 0 ] [ 1 ] ;
			} else if ( ver <= 25 ) {
				c3=nch_injicate [ 1 ] [ 1 ] ;
			} else {
				c3=nch_injicate [ 2 ] [ 1 ] ;
			}
			i = (i << c3) | slen ;
			c3 += c4 ;
			while ( c3 >= 8 ) {
				c3 -= 8 ;
				pQrInfo.Ccode [bdata++] = (i >> c3) &0xff ;
				len++ ;
				i &= ~(-1 << c3) ;
			}

			for ( j = 0 ; j < slen / 2 ; j++ ) {
				// Values are looked up in bcwtbl after toupper and subtracting 0x20.
				c1 = bcwtbl [toupper (pQrInfo.cdata [sdata]) - 0x20] ;
				if ( ( c2 = pQrInfo.cdata [sdata + 1] ) != 0 ) {
					c2 = bcwtbl [toupper (c2) - 0x20] ;
				}
				i = (i << 11) + ((c1 * 45) + c2) ;
				sdata += 2 ;
				c3 += 11 ;
				while ( c3 >= 8 ) {
					c3 -= 8 ;
					pQrInfo.Ccode [bdata++] = (i >> c3) &0xff ;
					len++ ;
					i &= ~(-1 << c3) ;
				}
			}
			if ( ( slen % 2 ) != 0 ) {
				i = (i << 6) |
		 				bcwtbl [toupper (pQrInfo.cdata [sdata]) - 0x20] ;
				c3 += 6 ;
			}
			while ( c3 >= 8 ) {
				c3 -= 8 ;
				pQrInfo.Ccode [bdata++] = (i >> c3) &0xff ;
				len++ ;
				i &= ~(-1 << c3) ;
			}

			if ( c3 != 0 ) {
				pQrInfo.Ccode [bdata++] = ((i << (8 - c3)) &0xff) ;
			}
			pQrInfo.pos = 8 - c3 ;

			return (len) ;
		}
		/**
		 * Byte mode with indicator 4. The count field is 8 bits up to version index 8 and 16 bits
		 * beyond; then each cdata entry is written as 8 bits.
		 */
		int convbin (int sdata , int bdata , int ver , int slen , CQRInfo pQrInfo) {
			int c4 , i , j , c5 ;
			int		len , c3 ;

			len = 0 ;
			i = pQrInfo.Ccode [bdata] ;
			if ( pQrInfo.pos < 4 ) {
				i = (i << (4 - pQrInfo.pos) | 4) ;
				c4 = 8 + (4 - pQrInfo.pos) ;
			} else {
				i = ((i >> (pQrInfo.pos - 4)) | 4) ;
				c4 = 8 - (pQrInfo.pos - 4) ;
			}
			if ( ver <= 8 ) {
				c3=nch_injicate [ 0 ] [ 2 ] ;
			} else {
				c3=nch_injicate [ 1 ] [ 2 ] ;
			}
			c5 = slen ;
			i = (i << c3) | c5 ;
			c3 += c4 ;
			while ( c3 >= 8 ) {
				c3 -= 8 ;
				pQrInfo.Ccode [bdata++] = (i >> c3) &0xff ;
				len++ ;
				i &= ~(-1 << c3) ;
			}

			for ( j = 0 ; j < c5 ; j++ ) {
				i = (i << 8) + pQrInfo.cdata [sdata] ;
				sdata++ ;
				c3 += 8 ;
				while ( c3 >= 8 ) {
					c3 -= 8 ;
					pQrInfo.Ccode [bdata++] = (i >> c3) &0xff ;
					len++ ;
					i &= ~(-1 << c3) ;
				}
			}
			while ( c3 >= 8 ) {
				c3 -= 8 ;
				pQrInfo.Ccode [bdata++] = (i >> c3) &0xff ;
				len++ ;
				i &= ~(-1 << c3) ;
			}
			if ( c3 != 0 ) {
				pQrInfo.Ccode [bdata++] = ((i << (8 - c3)) &0xff) ;
			}
			pQrInfo.pos = 8 - c3 ;

			return (len) ;
		}
		/**
		 * Kanji mode with indicator 8. slen counts characters, and each two-byte character becomes
		 * 13 bits.
		 */
		int convknj (int sdata , int bdata , int ver , int slen , CQRInfo pQrInfo) {
				int i , j ;
				int		c1 , c3 , c4 , len ;

				len = 0 ;
				i = pQrInfo.Ccode [bdata] ;
				if ( pQrInfo.pos < 4 ) {
					i = ((i << (4 - pQrInfo.pos)) | 8) ;
					c4 = 8 + (4 - pQrInfo.pos) ;
				} else {
					i = ((i >> (pQrInfo.pos - 4)) | 8) ;
					c4 = 8 - (pQrInfo.pos - 4) ;
				}
				if ( ver <= 8 ) {
					c3=nch_injicate [ 0 ] [ 3 ] ;
				} else if ( ver <= 25 ) {
					c3=nch_injicate [ 1 ] [ 3 ] ;
				} else {
					c3=nch_injicate [ 2 ] [ 3 ] ;
				}
				i = (i << c3) | slen ;
				c3 += c4 ;
				while ( c3 >= 8 ) {
					c3 -= 8 ;
					pQrInfo.Ccode [bdata++] = ((i >> c3) &0xff) ;
					len++ ;
					i &= ~(-1 << c3) ;
				}
				for ( j = 0 ; j < slen ; j++ ) {
					c1 = pQrInfo.cdata [sdata] ;
					// A lead byte below 0xA0 has 0x81 subtracted, any other has 0xC1 subtracted;
					// the value is then lead * 0xC0 + trail - 0x40. For 0x93 0x5F that is 18 * 192
					// + 31 = 3487.
					if ( c1 < 0xa0 ) {
						c1 = c1 - 0x81 ;
					} else {
						c1 = c1 - 0xc1 ;
					}
					i = (i << 13) + (c1 * 0xc0) + pQrInfo.cdata [sdata + 1] - 0x40 ;
					sdata += 2 ;
					c3 += 13 ;
					while ( c3 >= 8 ) {
						c3 -= 8 ;
						pQrInfo.Ccode [bdata++] = (i >> c3) &0xff ;
						len++ ;
						i &= ~(-1 << c3) ;
					}
				}
				if ( c3 != 0 ) {
					pQrInfo.Ccode [bdata++] = ((i << (8 - c3)) &0xff) ;
				}
				pQrInfo.pos = 8 - c3 ;

				return (len) ;
			}

		/**
		 * Writes the joint header when Jmode asks for one, then every qdata block in order.
		 * Returns the number of data bytes used, including the byte that holds the terminator.
		 */
		int conv2bin (CQRInfo pQrInfo) {
			int			len=0 , slen , sdata , mode , i ;

			switch ( pQrInfo.modelNo ) {
			case MODEL1 :

				if ( pQrInfo.Jmode != MANUAL ) {
					pQrInfo.Ccode [0] = NUMBER_MODE | JOINT_MODE ;
					pQrInfo.Ccode [1] = pQrInfo.joint_data ;
					pQrInfo.Ccode [2] = pQrInfo.parity ;
					pQrInfo.pos = 4 * 2 ;
					len = 3 ;
				} else {
					// Model 1 data starts with four zero bits before the first mode indicator, so
					// pos is 4.
					pQrInfo.Ccode [0] = 0 ;
					pQrInfo.pos = 4 ;
					len = 0 ;
				}
				break ;
			case MODEL2 :

				if ( pQrInfo.Jmode != MANUAL ) {
					pQrInfo.Ccode [0] = 0x30 +
											 (pQrInfo.joint_data >> 4) ;
					pQrInfo.Ccode [1] = ((pQrInfo.joint_data << 4) &0xf0) +
											 (pQrInfo.parity >> 4) ;
					pQrInfo.Ccode [2] = ((pQrInfo.parity << 4) &0xf0) ;
					pQrInfo.pos = 4 ;
					len = 2 ;
				} else {
					// Model 2 starts on an empty byte.
					pQrInfo.pos = 8 ;
					len = 0 ;
				}
				break ;
			}
			for ( i = 0 ; i < pQrInfo.Blksu ; i++ ) {

				mode = pQrInfo.qdata [pQrInfo.pqr].bmode ;
				slen = pQrInfo.qdata [pQrInfo.pqr].blen ;
				sdata = pQrInfo.qdata [pQrInfo.pqr].fdatap ;
				switch ( mode ) {
				case NUMBER:

					len += convnum (sdata , len , pQrInfo.Cver , slen , pQrInfo) ;
					break ;
				case ALNUM:

					len += convalnum (sdata , len , pQrInfo.Cver , slen , pQrInfo) ;
					break ;
				case BINARY:

					len += convbin (sdata , len , pQrInfo.Cver , slen , pQrInfo) ;
					break ;
				case KANJI:

					// Kanji block lengths are stored in bytes, so they are halved into characters
					// here.
					len += convknj (sdata , len , pQrInfo.Cver , slen / 2 , pQrInfo) ;
					break ;
				default:
					break;
				}
				pQrInfo.pqr++ ;
			}

			// If there is room for a terminator: with fewer than 4 free bits, the zero terminator
			// spills into the next byte, which is cleared; an empty current byte is cleared as
			// well. len++ then counts the last byte touched.
			if ( len <= vinfo [pQrInfo.modelNo] [pQrInfo.Cver] [pQrInfo.Clvl + 1] ) {
				if ( pQrInfo.pos < 4 ) {
					pQrInfo.Ccode [++len] = 0 ;
				} else if ( pQrInfo.pos == 8 ) {
					pQrInfo.Ccode [len] = 0 ;
				}
				len++ ;
			}
			return (len) ;
		}
	/**
	 * Runs the encoding steps in order and returns Csize, or 0 when no version fits.
	 */
	int qrcode (CQRInfo pQrInfo) {
		int		i ;

		// Zeroing is required because the conv methods read the byte at the write position before
		// adding bits, and the unused tail of each codeword must start as zeros.
		for ( i = 0 ; i < CMAX ; i++ ) {

			pQrInfo.Ccode [i] = 0 ;
		}
		pQrInfo.Cver = getversion (pQrInfo) ;

		if ( ( pQrInfo.Cver < 0 ) || ( pQrInfo.Cver >= MAXVER ) ) {
			pQrInfo.Csize = 0 ;
			return (pQrInfo.Csize) ;
		}
		pQrInfo.vinfoTOTAL = vinfo [pQrInfo.modelNo] [pQrInfo.Cver] [TTLENOFST] ;
		pQrInfo.vinfoNDATA = vinfo [pQrInfo.modelNo] [pQrInfo.Cver] [pQrInfo.Clvl + NDATAOFST] ;
		pQrInfo.vinfoDIVID = vinfo [pQrInfo.modelNo] [pQrInfo.Cver] [pQrInfo.Clvl + DIVIDOFST] ;
		// Side length is 4 modules per version step plus 17: index 0 gives 21 and index 39 gives
		// 177.
		pQrInfo.Csize = (pQrInfo.Cver + 1) * 4 + 17 ;

		pQrInfo.Clen = conv2bin (pQrInfo) ;
		pQrInfo.CodeWordLen = pQrInfo.vinfoTOTAL;
		// fill the remaining data codewords with the alternating pad bytes
		for ( i = 8 ; pQrInfo.Clen < pQrInfo.vinfoNDATA + 1 ; ) {
			// Pad bytes alternate from 0xEC through index vinfoNDATA, one byte past the vinfoNDATA
			// data codewords. Model 1 treats that byte as data (its rsofst is vinfoNDATA + 1);
			// model 2 overwrites it with the first correction codeword.
			pQrInfo.Ccode [pQrInfo.Clen++] = ((DPATTERN >> i) &0xff) ;
			if ( i > 0 ) {
				i = 0 ;
			} else {
				i = 8 ;
			}
		}

		// The order is fixed: correction codewords need the padded data, placement needs every
		// codeword, and mask scoring reads the placed cell and icell.
		add_correction_code(pQrInfo);
		set_pattern(pQrInfo);
		estimate_pattern(pQrInfo.Selmsk, pQrInfo);
		return (pQrInfo.Csize) ;
	}

	// Reed-Solomon error correction codewords for each block
	void add_correction_code (CQRInfo pQrInfo) {
		int div , trslen , ucp , idp , udp , rsofst , i , j , k  ;
		int tinfo , m_num ;

		int arg ;
		switch (pQrInfo.modelNo) {

		case MODEL1 :
			// Model 1 treats vinfoNDATA + 1 bytes as data, splits them into div blocks of tinfo
			// bytes, and gives each block trslen correction bytes. For version index 0 at level L
			// that is 19 data bytes and 7 correction bytes in one block.
			div = pQrInfo.vinfoDIVID ;
			trslen = pQrInfo.vinfoTOTAL - pQrInfo.vinfoNDATA -1 ;
			rsofst = pQrInfo.vinfoNDATA + 1 ;
			tinfo = rsofst / div ;
			trslen /= div ;
			// Find the generator row for trslen. If coef_tbl has no such length, the method
			// returns without adding correction codewords.
			for(i = 0;i < MAXCOEF && trslen != coef_tbl[i]; i++);
			if (i == MAXCOEF) return;
			ucp = 0 ;
			idp = 0 ;
			for ( j = 0 ; j < trslen ; j++ ) {
				pQrInfo.divisor [idp++] = coef [i] [ucp++] ;
			}
			for ( k = 0 ; k < div ; k++ ) {
				ucp = tinfo * k ;
				udp = 0 ;
				for ( i = 0 ; i < tinfo ; i++ ) {
					pQrInfo.dividend [udp++] = pQrInfo.Ccode [ucp++] ;
				}
				for (  ; i < tinfo + trslen ; i++ ) {
					pQrInfo.dividend [udp++] = 0 ;
				}
				// Polynomial division over GF(256) in log form. For each data position, the log of
				// the leading byte, m_num, is added to each generator exponent mod 255, and alpha
				// of the sum is XORed into the following bytes. A zero leading byte (log AMAX) is
				// skipped, and a divisor exponent of AMAX maps to alpha[256], which is 0.
				for ( i = 0 ; i < tinfo ; i++ ) {
					if ( (m_num = trans [pQrInfo.dividend [i]]) != AMAX ) {
						for ( j = 0 ; j < trslen ; j++ ) {
							if ( pQrInfo.divisor [j] == AMAX ) {
								arg = AMAX ;
							} else {
								arg=pQrInfo.divisor [j] + m_num ;
								arg=arg % (AMAX - 1) ;
							}
							pQrInfo.dividend [i + j + 1] = (pQrInfo.dividend [i + j + 1] ^ alpha [arg]) &0xff ;
						}
					}
				}
				// The remainder, the trslen bytes after the data part, becomes block k's
				// correction codewords, stored block after block from rsofst.
				ucp = tinfo ;
				udp = trslen * k + rsofst ;
				for ( i = 0 ; i < trslen ; i++ ) {
					pQrInfo.Ccode [udp++] = pQrInfo.dividend [ucp++]&0xff ;
				}
			}
			// When the correction bytes do not divide evenly by div, the leftover codewords at the
			// end get the pad pattern.
			k = (pQrInfo.vinfoTOTAL - pQrInfo.vinfoNDATA-1) / div ;
			k = k * div + pQrInfo.vinfoNDATA + 1 ;
			j = 8 ;
			for ( i = k ; i < pQrInfo.vinfoTOTAL ; i++ ) {
				pQrInfo.Ccode [i] = ((DPATTERN >> j) &0xff) ;
				if ( j > 0 ) {
					j = 0 ;
				} else {
					j = 8 ;
				}
			}
			break ;
		case MODEL2:
	 		// Model 2 blocks differ in length by at most one byte: pinfoNDTItr1 short blocks of
	 		// pinfoNDTDivid bytes come first, then pinfoNDTItr2 long ones. For version index 4 at
	 		// level Q, 62 data bytes over 4 blocks give 15, 15, 16 and 16, with 18 correction
	 		// bytes each.
	 		div = pQrInfo.vinfoDIVID ;
			trslen = (pQrInfo.vinfoTOTAL - pQrInfo.vinfoNDATA) ;
			rsofst = pQrInfo.vinfoNDATA ;
			trslen = trslen / div ;
			pQrInfo.pinfoNRSDivid = trslen ;
			pQrInfo.pinfoNDTDivid = pQrInfo.vinfoNDATA / div ;
			pQrInfo.pinfoNDTItr2 = pQrInfo.vinfoNDATA - (pQrInfo.pinfoNDTDivid * div) ;
			pQrInfo.pinfoNDTItr1 = div - pQrInfo.pinfoNDTItr2 ;

			for ( i = 0 ; i < MAXCOEF ; i++ ) {
				if ( trslen == coef_tbl [i] )
					break ;
			}
			if ( i == MAXCOEF )
				return ;
			ucp = 0 ;
			idp = 0 ;
			for ( j = 0 ; j < trslen ; j++ ) {
				pQrInfo.divisor [idp++] = coef [i] [ucp++] ;
			}

				for ( k = 0 ; k < div ; k++ ) {
					// A long block k starts at (pinfoNDTDivid + 1) * k minus the number of short
					// blocks, which equals all earlier blocks' lengths. In the example, block 2
					// starts at 32 - 2 = 30.
					if ( k < pQrInfo.pinfoNDTItr1 ) {
						tinfo = pQrInfo.pinfoNDTDivid ;
						ucp = tinfo * k ;
					} else {
						tinfo = pQrInfo.pinfoNDTDivid + 1 ;
						ucp = (tinfo * k) - pQrInfo.pinfoNDTItr1 ;
					}
					udp = 0 ;
					for ( i = 0 ; i < tinfo ; i++ ) {
						pQrInfo.dividend [udp++] = pQrInfo.Ccode [ucp++] ;
					}
					for (  ; i < tinfo + trslen ; i++ ) {
						pQrInfo.dividend [udp++] = 0 ;
					}
					for ( i = 0 ; i < tinfo ; i++ ) {
						if ( (m_num = trans [pQrInfo.dividend [i]]) != AMAX ) {
							for ( j = 0 ; j < trslen ; j++ ) {
								if ( pQrInfo.divisor [j] == AMAX ) {
									arg = AMAX ;
								} else {
									arg = pQrInfo.divisor [j] + m_num ;
									arg %= (AMAX - 1) ;
								}
								pQrInfo.dividend [i + j + 1] = (pQrInfo.dividend [i + j + 1] ^ alpha [arg]) &0xff ;
							}
						}
					}
					ucp = tinfo ;
					udp = (trslen * k) + rsofst ;
					for ( i = 0 ; i < trslen ; i++ ) {
						pQrInfo.Ccode [udp++] = pQrInfo.dividend [ucp++]&0xff ;
					}
				}
			break ;
		default:
			break;
		}
		return ;
	}
	/**
	 * Draws a 7x7 finder pattern with its top-left at (xx, yy): the outer ring and a solid 3x3
	 * centre, with the ring between them left light.
	 */
	void k1mark (int xx , int yy , CQRInfo pQrInfo) {
		int		i , x , y ;
		for ( i = 0 , x = xx ; i < 7 ; i++ , x++ ) {
			blkcell (x , yy , pQrInfo) ;
		}
		for ( i = 0 , x = xx , y = yy + 6 ; i < 7 ; i++ , x++ ) {
			blkcell (x , y , pQrInfo) ;
		}

		for ( i = 0 , y = yy + 1 ; i < 6 ; i++ , y++ ) {
			blkcell (xx , y , pQrInfo) ;
		}
		for ( i = 0 , x = xx + 6 , y = yy + 1 ; i < 6 ; i++ , y++ ) {
			blkcell (x , y , pQrInfo) ;
		}
		for ( i = 0 , x = xx + 2 , y = yy + 2 ; i < 3 ; i++ , x++ ) {
			blkcell (x , y , pQrInfo) ;
			blkcell (x , y + 1 , pQrInfo) ;
			blkcell (x , y + 2 , pQrInfo) ;
		}
		return ;
	}
	/**
	 * Draws the three finders and both timing patterns into cell, and reserves them, their
	 * separators and the format information strip in icell.
	 */
	void k3mark (CQRInfo pQrInfo) {
		int n , i , j ;

		n = pQrInfo.Csize ;
		k1mark (0 , 0 , pQrInfo) ;
		k1mark (0 , n - 7 , pQrInfo) ;
		k1mark (n - 7 , 0 , pQrInfo) ;
		// Reserve each 8x8 corner area, which covers the finder plus its separator.
		for ( i = 0 ; i < 8 ; i++ ) {
			for ( j = 0 ; j < 8 ; j++ ) {
				iwitcell (i , j , pQrInfo) ;
				iwitcell (i , n - j - 1 , pQrInfo) ;
				iwitcell (n - i - 1 , j , pQrInfo) ;
			}
		}
		// Timing patterns on row and column 6 are dark at even positions from 8 to n - 8; for n =
		// 21 those are 8, 10 and 12.
		for ( i = 8 ; i <= n - 8 ; i += 2 ) {
			blkcell (i , 6 , pQrInfo) ;
			blkcell (6 , i , pQrInfo) ;
		}
		for ( i = 8 ; i < n - 8 ; i++ ) {
			iwitcell (i , 6 , pQrInfo) ;
			iwitcell (6 , i , pQrInfo) ;
		}
		for ( i = 0 ; i < 8 ; i++ ) {
			iwitcell (i , 8 , pQrInfo) ;
			iwitcell (8 , i , pQrInfo) ;
			iwitcell (8 , n - 1 - i , pQrInfo) ;
			iwitcell (n - 1 - i , 8 , pQrInfo) ;
		}
		// The single dark module beside the lower-left finder, at column 8, row n - 8.
		blkcell (8 , n - 8 , pQrInfo) ;
		iwitcell (8 , 8 , pQrInfo) ;
		return ;
	}
	/**
	 * Draws a 5x5 alignment pattern whose last row and column are (i, k). The ring uses k as
	 * column and i as row, while the centre and the icell reservation use i as column and k as
	 * row. make_inst calls it for each (i, k) and (k, i) pair, so every square drawn is also
	 * reserved.
	 */
	void alpmark (int i , int k , CQRInfo pQrInfo){
		int x , y ;

		for ( y = i - 4 ; y <= i ; y++ ) {
			blkcell (k , y , pQrInfo) ;
			blkcell (k - 4 , y , pQrInfo) ;
		}
		for ( x = k - 3 ; x < k  ; x++ ) {
			blkcell (x , i , pQrInfo) ;
			blkcell (x , i - 4 , pQrInfo) ;
		}
		blkcell (i - 2 , k - 2 , pQrInfo) ;
		for ( x = i - 4 ; x <= i ; x++ ) {
			for ( y = k - 4 ; y <= k ; y++ ) {
				iwitcell (x , y , pQrInfo) ;
			}
		}

		return ;
	}
	/**
	 * Clears cell and marks every module of the Csize by Csize area as free in icell. The last
	 * element of each row gets only the low Csize & 7 bits, for example 0x1F for Csize 21.
	 */
	void clrcell (CQRInfo pQrInfo) {
		int		i , j , n ;
		int		[]	r_bit ;

		r_bit = new int [8];
		r_bit [0] = 0x00 ;
		r_bit [1] = 0x01 ;
		r_bit [2] = 0x03 ;
		r_bit [3] = 0x07 ;
		r_bit [4] = 0x0f ;
		r_bit [5] = 0x1f ;
		r_bit [6] = 0x3f ;
		r_bit [7] = 0x7f ;
		n = pQrInfo.Csize / 8 ;
		for ( i = 0 ; i < pQrInfo.Csize ; i++ ) {
			for ( j = 0 ; j < ((pQrInfo.Csize + 7) / 8) ; j++ ) {
				pQrInfo.cell [i] [j] = 0 ;
			}
			for ( j = 0 ; j < n ; j++ ) {
				pQrInfo.icell [i] [j] = 0xff ;
			}

			pQrInfo.icell [i] [j] = r_bit [pQrInfo.Csize & 7] ;

		}
	}

	/**
	 * Adds all function patterns for the chosen model into cell and reserves them in icell,
	 * starting with k3mark.
	 */
	void make_inst (CQRInfo pQrInfo) {
		int n , i , j , m ;
		// This long local shadows the static vinfo table inside this method.
		long		vinfo ;

		k3mark (pQrInfo) ;
		n = pQrInfo.Csize ;

		switch ( pQrInfo.modelNo ) {

		case MODEL1 :

			// Model 1 adds a dark bottom-right module and a reserved 2x2 corner. It also reserves
			// four-module runs along the last two rows and columns, every 8 modules from n - 9
			// while above 12.
			blkcell (n - 1 , n - 1 , pQrInfo) ;
			iwitcell (n - 1 , n - 1 , pQrInfo) ;
			iwitcell (n - 1 , n - 2 , pQrInfo) ;
			iwitcell (n - 2 , n - 1 , pQrInfo) ;
			iwitcell (n - 2 , n - 2 , pQrInfo) ;
			for ( i = n - 9 ; i > 12 ; i -= 8 ) {
				for ( j = 0 ; j < 4 ; j++ ) {
					iwitcell (n - 1 , i - j , pQrInfo) ;
					iwitcell (n - 2 , i - j , pQrInfo) ;
					iwitcell (i - j , n - 1 , pQrInfo) ;
					iwitcell (i - j , n - 2 , pQrInfo) ;
				}
			}
			break ;
		case MODEL2 :
			if ( pQrInfo.Cver >= CVER_ALP ) {
				// Alignment spacing m. For n = 45 (version index 6), m is 16, giving centres at
				// 38, 22 and 6 on each axis. The grid loops stop at 12, and the edge loop pairs
				// only with row or column 6, so the corners next to the finders get no pattern.
				// For n = 25 only the centre at 18 is drawn.
				i = (n - 14) / 28 + 1 ;
				m = ((((((n - i - 13) * 2) / i) + 1) / 4) + 1) * 2 ;
				for ( i = n - 7 ; i >= 12 ; i -= m ) {
					for ( j = n - 7 ; j >= 12 ; j -= m ) {
						if ( j == 5 || i == 5 )
							continue ;
						alpmark (i + 2 , j + 2 , pQrInfo) ;
					}
				}
				for ( j = n - 7 - m ; j >= (7 + (m / 2)) ; j -= m ) {
					alpmark (8 , j + 2 , pQrInfo) ;
					alpmark (j + 2 , 8 , pQrInfo) ;
				}
				if ( pQrInfo.Cver < 6 ) {
					break ;
				}
				// Version information, 18 bits from verInfo[Cver], used from index 6 upward. Bits
				// are taken low first into a 3-wide area left of the upper-right finder and its
				// mirror above the lower-left finder.
				vinfo = verInfo [pQrInfo.Cver] ;
				for ( i = 0 ; i < 6 ; i++ ) {
					for ( j = n - 11 ; j < n - 8 ; j++ ) {
						iwitcell (j , i , pQrInfo) ;
						iwitcell (i , j , pQrInfo) ;
						if ( ( vinfo & 0x01L ) != 0L ) {
							blkcell (j , i , pQrInfo) ;
							blkcell (i , j , pQrInfo) ;
						}
						vinfo = vinfo >> 1 ;
					}
				}
			}
			break ;
		default:
			break;
		}
		return ;
	}
	// writes the format information (level and mask number) around the finder patterns
	void add_mask (int p_num , CQRInfo pQrInfo) {
		int ham , r , i , x , y ;
		int		[]	lvlno = { 1 , 0 , 3 , 2 } ;
		int		[]	non_mask = new int [4] ;

		// The 5 data bits are the level bits from lvlno (L 1, M 0, Q 3, H 2) and the mask number.
		// Five shift-and-XOR steps with POLY leave a 10-bit remainder, which is appended below
		// them to make 15 bits, and the result is XORed with the model's pattern. For level M and
		// mask 0, all 15 bits come from PAT_MODEL2.
		if ( p_num < PATTERN ) {
			ham = (lvlno [pQrInfo.Clvl] << 3) | p_num ;

			r = ham << 5 ;
			for ( i = 0 ; i < 5 ; i++ ) {
				if ( ( r & (1 << (9)) ) != 0 ) {
					r = ((r << 1) ^ POLY) ;
				} else {

					r = (r << 1) ;
				}
			}
			ham = (ham << (N - K)) ^ r ;
			switch ( pQrInfo.modelNo ) {
			case MODEL1 :
				ham = (ham ^ PAT_MODEL1) ;
				break ;
			case MODEL2 :
				ham = (ham ^ PAT_MODEL2) ;
				break ;
			}
		} else {
			// Mask numbers of 8 or more give a format word of 0.
			ham = non_mask [pQrInfo.Clvl] ;
		}
		// Bits are written with witcell as well as blkcell because make_pattern calls this once
		// per candidate mask and must clear the previous bits. In the first copy, bits 0 to 7 go
		// down column 8, skipping timing row 6, and bits 8 to 14 go leftwards along row 8,
		// skipping column 6.
		x = 8 ;
		for ( i = 0 , y = 0 , r = 1 ; i < 9 ; i++ , y++ ) {
			if ( i == 6 )
				continue ;
			if ( ( ham & r ) != 0 ) {
				blkcell (x , y , pQrInfo) ;
			} else {
				witcell (x , y , pQrInfo) ;
			}
			r <<= 1 ;
		}
		y = 8 ;
		for ( i = 0 , x = 7 ; i < 8 ; i++ , x-- ) {
			if ( i == 1 ) {
				continue ;
			}
			if ( ( ham & r ) != 0 ) {
				blkcell (x , y , pQrInfo) ;
			} else {
				witcell (x , y , pQrInfo) ;
			}
			r <<= 1 ;
		}
		// In the second copy, bits 0 to 7 run along row 8 from the right edge, then bits 8 to 14
		// run down column 8 from row Csize - 7.
		y = 8 ;
		x = pQrInfo.Csize - 1 ;
		for ( i = 0 , r = 1 ; i < 8 ; i++ , r <<= 1 ) {
			if ( ( ham & r ) != 0 ) {
				blkcell (x , y , pQrInfo) ;
			} else {
				witcell (x , y , pQrInfo) ;
			}
			x-- ;
		}
		y = pQrInfo.Csize - 7 ;
		x = 8 ;
		for ( i = 0 ; i < 7 ; i++ ) {
			if ( ( ham & r ) != 0 ) {
				blkcell (x , y , pQrInfo) ;
			} else {
				witcell (x , y , pQrInfo) ;
			}
			y++ ;
			r <<= 1 ;
		}
		return ;
	}
	/**
	 * Sets the 1 bits of codeword c, most significant first, in a 2-wide, 4-high block whose
	 * bottom-right is (x, y). Each row is filled right then left, moving up. Zero bits rely on
	 * clrcell having cleared the cells.
	 */
	void set_Vptn (int c , int x , int y , CQRInfo pQrInfo) {
		int	i ;
		for ( i = 0 ; i < 8 ; i++ ) {
			if ( ( c & 0x80 ) != 0 ) {
				blkcell (x - (i % 2) , y - (i / 2) , pQrInfo) ;
			}
			c <<= 1 ;
		}
		return ;
	}
	/**
	 * Same for a 4-wide, 2-high block: bits run right to left along row y, then along row y - 1.
	 */
	void set_Hptn (int c , int x , int y , CQRInfo pQrInfo) {
		int	i ;
		for ( i = 0 ; i < 8 ; i++ ) {
			if ( ( c & 0x80 ) != 0 ) {
				blkcell (x - (i % 4) , y - (i / 4) , pQrInfo) ;
			}
			c <<= 1 ;
		}
		return ;
	}

	/**
	 * Builds the model 2 placement order: byte i of every block in turn, then the extra last byte
	 * of each long block, then correction byte i of every block. With blocks of 15, 15, 16 and 16
	 * data bytes, the extra bytes come from offsets 45 and 61.
	 */
	void interLeave (CQRInfo pQrInfo) {
		int		i , j , udp , usp ;

		udp = 0 ;
		for ( i = 0 ; i < pQrInfo.pinfoNDTDivid ; i++ ) {
			usp = i ;
			for ( j = 0 ; j < pQrInfo.vinfoDIVID ; j++ ) {
				pQrInfo.iCcode [udp++] = pQrInfo.Ccode [usp] ;
				// The next block starts one byte further on when block j is a long one.
				usp += pQrInfo.pinfoNDTDivid + ((j < pQrInfo.pinfoNDTItr1) ? 0 : 1) ;
			}
		}

		usp = pQrInfo.pinfoNDTDivid * (pQrInfo.pinfoNDTItr1 + 1) ;
		for ( j = 0 ; j < pQrInfo.pinfoNDTItr2 ; j++ ) {
			pQrInfo.iCcode [udp++] = pQrInfo.Ccode [usp] ;
			usp += pQrInfo.pinfoNDTDivid + 1 ;
		}

		for ( i = 0 ; i < pQrInfo.pinfoNRSDivid ; i++ ) {
			usp = i + pQrInfo.vinfoNDATA ;
			for ( j = 0 ; j < pQrInfo.vinfoDIVID ; j++ ) {
				pQrInfo.iCcode [udp++] = pQrInfo.Ccode [usp] ;
				usp += pQrInfo.pinfoNRSDivid ;
			}
		}
		return ;
	}

	/**
	 * Clears the grids, draws the function patterns, then writes codewords into the free modules
	 * according to the model.
	 */
	void set_pattern (CQRInfo pQrInfo) {
		int x , y , i , j , k ;
		int sx , sy ;

		clrcell (pQrInfo) ;
		make_inst (pQrInfo) ;
		switch ( pQrInfo.modelNo ) {

		case MODEL1 :

			// Model 1 follows a fixed route of 2x4 and 4x2 codeword blocks from the bottom-right
			// corner, taking Ccode in order without interleaving. Some route positions get the
			// constant fill 0xAA or 0xF0 instead of a codeword, and row or column 6 is stepped
			// over.
			i = 0 ;
			x = pQrInfo.Csize - 1 ;
			for ( y = pQrInfo.Csize - 1 ; y > 8 ; ) {
				if ( (y == pQrInfo.Csize - 1 ) || y <= 12 || ((((pQrInfo.Csize - 1) - y) / 4) & 1) != 0 ) {
					set_Vptn (pQrInfo.Ccode [i++] , x , y , pQrInfo) ;
				} else {
					set_Vptn (0xaa , x , y , pQrInfo) ;
				}
				y -= 4 ;
			}
			x -= 2 ;
			for ( y = pQrInfo.Csize - 1 ; y > 8 ; ) {
				set_Vptn (pQrInfo.Ccode [i++] , x , y , pQrInfo) ;
				y -= 4 ;
			}
			x -= 2 ;
			for ( y = pQrInfo.Csize - 1 ; y > 8 ; ) {
				set_Hptn (pQrInfo.Ccode [i++] , x , y , pQrInfo) ;
				y -= 2 ;
			}
			x -= 4 ;
			while ( x > 8 ) {
				if ( x <= 12 || ( ( ((pQrInfo.Csize - 1) - x) / 4) & 1) != 0 ) {
					set_Hptn (pQrInfo.Ccode [i++] , x , pQrInfo.Csize - 1 , pQrInfo) ;
				} else {
					set_Hptn (0xf0 , x , pQrInfo.Csize - 1 , pQrInfo) ;
				}
				for ( y = pQrInfo.Csize - 3 ; y >0 ; ) {
					if ( y == 6 ) {
						y-- ;
					}
					set_Hptn (pQrInfo.Ccode [i++] , x , y , pQrInfo) ;
					y -= 2 ;
				}
				x -= 4 ;
			}
			while ( x > 0 ) {
				if( x == 6 ) {
					x-- ;
				}
				for ( y = pQrInfo.Csize - 9 ; y > 8 ; ) {
					set_Vptn (pQrInfo.Ccode [i++] , x , y , pQrInfo) ;
					y -= 4 ;
				}
				x -= 2 ;
			}
			break ;
		case MODEL2 :

			interLeave (pQrInfo) ;
			// Model 2 walks upward in two-module columns from the bottom-right, alternating the
			// right and left module, and turns at the top and bottom edges. The do loop skips
			// modules whose icell bit is clear. Placement stops once x passes the left edge, and
			// any modules left over stay light.
			x = pQrInfo.Csize - 1 ;
			y = pQrInfo.Csize - 1 ;
			sx = -1 ;
			sy = -1 ;

			// zigzag placement in two-module columns, skipping function patterns
			for (j = 0; j < pQrInfo.CodeWordLen ;j++) {
				k = pQrInfo.iCcode[j];
				for (i = 0 ; i < 8 ; i++ , k <<= 1) {
					if ( (k & 0x80) != 0 )
							blkcell(x , y , pQrInfo) ;
					do {
						x += sx ;
						if (sx < 0) {
							if (x < 0) { return; }
							sx = 1 ;
						} else {
							y += sy ;
							if (y < 0) {
								y = 0 ;
								x -= 2 ;
								// Only the upward turn checks column 6. Since (Csize - 7) / 2 is
								// odd for every size here, the pair that would start on the timing
								// column is reached after an upward pass.
								if (x == 6) { x = 5 ; }
								sy = 1 ;
							} else if (y >= pQrInfo.Csize) {
								y = pQrInfo.Csize -1 ;
								x -= 2 ;
								sy = -1 ;
							}
							sx = -1 ;
						}
					} while ( itstcell(x , y , pQrInfo) == 0 ) ;
				}
			}
			break ;
		}
		return ;
    }

	/**
	 * Fills mcell with the mask's dark bits, limited to data modules by ANDing with icell, using
	 * byte patterns that repeat every one, two or three bytes. Mask 0 marks even x on even rows
	 * and odd x on odd rows. Mask 2 repeats 0x49, 0x92, 0x24 (bits 0, 3, 6, then 1, 4, 7, then 2,
	 * 5), which marks every third module from x = 0.
	 */
	void mkmask_pattern (int ptn , CQRInfo pQrInfo){
		int		m_ptn_d0 [] = { 0x55 , 0xaa } ;
		int		m_ptn_d1 = 0xff ;
		int		m_ptn_d2 [] =  { 0x49 , 0x92 , 0x24 } ;
		int		m_ptn_d3 [][] =
			{
			{ 0x49 , 0x92 , 0x24 } ,
			{ 0x24 , 0x49 , 0x92 } ,
			{ 0x92 , 0x24 , 0x49 }
			} ;
		int		m_ptn_d4 [][] =
			{
			{ 0xc7 , 0x71 , 0x1c } ,
			{ 0xc7 , 0x71 , 0x1c } ,
			{ 0x38 , 0x8e , 0xe3 } ,
			{ 0x38 , 0x8e , 0xe3 }
			} ;
		int		m_ptn_d5 [][] =
			{
			{ 0xff , 0xff , 0xff } ,
			{ 0x41 , 0x10 , 0x04 } ,
			{ 0x49 , 0x92 , 0x24 } ,
			{ 0x55 , 0x55 , 0x55 } ,
			{ 0x49 , 0x92 , 0x24 } ,
			{ 0x41 , 0x10 , 0x04 }
			} ;
		int		m_ptn_d6 [][] =
			{
			{ 0xff , 0xff , 0xff } ,
			{ 0xc7 , 0x71 , 0x1c } ,
			{ 0xdb , 0xb6 , 0x6d } ,
			{ 0x55 , 0x55 , 0x55 } ,
			{ 0x6d , 0xdb , 0xb6 } ,
			{ 0x71 , 0x1c , 0xc7 }
			} ;
		int		m_ptn_d7 [][] =
			{
			{ 0x55 , 0x55 , 0x55 } ,
			{ 0x38 , 0x8e , 0xe3 } ,
			{ 0x71 , 0x1c , 0xc7 } ,
			{ 0xaa , 0xaa , 0xaa } ,
			{ 0xc7 , 0x71 , 0x1c } ,
			{ 0x8e , 0xe3 , 0x38 }
			} ;
		int n , i , j ;

		// All rows are cleared first because mask 1 writes only the even rows.
		n = (pQrInfo.Csize + 7) / 8 ;
		for ( i = 0 ; i < pQrInfo.Csize ; i++ ) {
			for ( j = 0 ; j < n ; j++ ) {
				pQrInfo.mcell [i] [j] = 0 ;
			}
		}
		switch ( ptn ) {

		case 0 :

			for ( i = 0 ; i < pQrInfo.Csize ; i++ ) {
				for ( j = 0 ; j < n ; j++ ) {
					pQrInfo.mcell [i] [j] = m_ptn_d0 [i & 1] & pQrInfo.icell [i] [j] ;
				}
			}
			break ;
		case 1 :

			for ( i = 0 ; i < pQrInfo.Csize ; i += 2 ) {
				for ( j = 0 ; j < n ; j++ ) {
					pQrInfo.mcell [i] [j] = m_ptn_d1 & pQrInfo.icell [i] [j] ;
				}
			}
			break ;
		case 2:

			for ( i = 0 ; i < pQrInfo.Csize;  i++ ) {
				for ( j = 0 ; j < n ; j++ ) {
					pQrInfo.mcell [i] [j] = m_ptn_d2 [j % SPAT] & pQrInfo.icell [i] [j] ;
				}
			}
			break ;
		case 3 :

			for ( i = 0 ; i < pQrInfo.Csize ; i++ ) {
				for ( j = 0 ; j < n ; j++ ) {
					pQrInfo.mcell [i] [j] = m_ptn_d3 [i % SPAT] [j % SPAT] & pQrInfo.icell [i] [j] ;
				}
			}
			break ;
		case 4 :

			for ( i = 0 ; i < pQrInfo.Csize ; i++ ) {
				for ( j = 0 ; j < n ; j++ ) {
					pQrInfo.mcell [i] [j] = m_ptn_d4 [i & 3] [j % SPAT] & pQrInfo.icell [i] [j] ;
				}
			}
			break ;
		case 5 :

			for ( i = 0 ; i < pQrInfo.Csize ; i++ ) {
				for ( j = 0 ; j < n ; j++ ) {
					pQrInfo.mcell [i] [j] = m_ptn_d5 [i % 6] [j % SPAT] & pQrInfo.icell [i] [j] ;
				}
			}
			break ;
		case 6 :

			for ( i = 0 ; i < pQrInfo.Csize ; i++ ) {
				for ( j = 0 ; j < n ; j++ ) {
					pQrInfo.mcell [i] [j] = m_ptn_d6 [i % 6] [j % SPAT] & pQrInfo.icell [i] [j] ;
				}
			}
			break ;
		case 7 :

			for ( i = 0 ; i < pQrInfo.Csize ; i++ ) {
				for ( j = 0 ; j < n ; j++ ) {
					pQrInfo.mcell [i] [j] = m_ptn_d7 [i % 6] [j % SPAT] & pQrInfo.icell [i] [j] ;
				}
			}
			break ;
		default:
			break;
		}
		return ;
	}
	/**
	 * Writes the format bits for ptn into cell, builds the mask, and leaves mcell as mask XOR
	 * cell. Function patterns pass through unchanged because icell keeps the mask off them.
	 */
	void make_pattern (int ptn , CQRInfo pQrInfo) {
		int i , j , ss ;

		add_mask (ptn , pQrInfo) ;
		mkmask_pattern (ptn , pQrInfo) ;
		ss = (pQrInfo.Csize + 7) / 8 ;
		for ( i = 0 ; i < pQrInfo.Csize ; i++ ) {
			for ( j = 0 ; j < ss ; j++ ) {
				pQrInfo.mcell [i] [j] = ((pQrInfo.mcell [i] [j]) ^ pQrInfo.cell [i] [j]) & 0xff ;
			}
		}
		return ;
	}
	// counts 2x2 blocks of one color in the masked symbol
	int check_block (CQRInfo pQrInfo) {
		int			word1 = 0 , word2 = 0 ;
		int			h1 = 0 , h2 = 0 , l1 = 0 , l2 = 0 , i , j ;
		int			n , m , sum ;
		int			[] s_bit = { 0x03 , 0x06 , 0x0c , 0x18 , 0x30 , 0x60 , 0xc0 } ;

		// Rows i and i + 1 are combined: AND marks columns dark in both rows, and a 0 in OR marks
		// columns light in both. Two adjacent set AND bits, or two adjacent zero OR bits, make one
		// 2x2 block. Two elements are joined so the pair across the byte boundary is tested. The
		// last element is tested with s_bit for (Csize - 1) & 7 pairs, so a 21-module row gets 16
		// + 4 = 20 pairs.
		n = (pQrInfo.Csize - 1) / 8 ;
		m = (pQrInfo.Csize - 1) & 7 ;
		sum=0;
		for ( i = 0 ; i < pQrInfo.Csize - 1 ; i++ ) {
			for ( j = 0 ; j < n ; j++ ) {
				h1 = (pQrInfo.mcell [i] [j + 1] & pQrInfo.mcell [i + 1] [j + 1]) ;
				h2 = (pQrInfo.mcell [i] [j + 1] | pQrInfo.mcell [i + 1] [j + 1]) ;
				l1 = pQrInfo.mcell [i] [j] & pQrInfo.mcell [i + 1] [j] ;
				l2 = pQrInfo.mcell [i] [j] | pQrInfo.mcell [i + 1] [j] ;
				word1 = (h1) ;
				word1 <<= 8 ;			word1 |= l1 ;
				word2 = (h2) ;
				word2 <<= 8 ;			word2 |= l2 ;
				if ( ((word1 & 0x0003) == 3) || ( word2 | 0xfffc) == 0xfffc )
					sum++ ;
				if ( ((word1 & 0x0006) == 6) || ( word2 | 0xfff9) == 0xfff9 )
					sum++ ;
				if ( ((word1 & 0x000c) == 12) || ( word2 | 0xfff3) == 0xfff3 )
					sum++ ;
				if ( ((word1 & 0x0018) == 24) || ( word2 | 0xffe7) == 0xffe7 )
					sum++ ;
				if ( ((word1 & 0x0030) == 48) || ( word2 | 0xffcf) == 0xffcf )
					sum++ ;
				if ( ((word1 & 0x0060) == 96) || ( word2 | 0xff9f) == 0xff9f )
					sum++ ;
				if ( ((word1 & 0x00c0) == 192) || ( word2 | 0xff3f) == 0xff3f )
					sum++ ;
				if ( ((word1 & 0x0180) == 384) || ( word2 | 0xfe7f) == 0xfe7f )
					sum++ ;
			}
			for ( j = 0 ; j < m ; j++ ) {
				if ( ((h1 & s_bit [j]) == s_bit [j]) || (h2 | ~s_bit [j]) == ~s_bit [j] )
					sum++ ;
			}
		}
		return (sum) ;
	}
	// picks the three best masks by block score, then the best of those by full penalty
	void estimate_pattern (int sel, CQRInfo pQrInfo) {
		int		max [] [] = { { 0 , -32768 } , { 0 , -32768 } , { 0 , -32768 } } ;
		int		i , maxpoint ;
		int       v ;

		maxpoint = -32768 ;
		if ( sel < 0 ) {
			// full_mark 20888 is the starting score, and each mask loses BM_BLOCK (3) per 2x2
			// block. The three best scores are kept in descending order; an equal later score
			// ranks below the earlier one.
			pQrInfo.data_cell = pQrInfo.Csize * pQrInfo.Csize ;
			pQrInfo.full_mark = 20888 ;
			for ( i = 0 ; i < PATTERN ; i++ ) {
				make_pattern (i , pQrInfo) ;
				pQrInfo.point [i] = pQrInfo.full_mark - (check_block (pQrInfo) * BM_BLOCK) ;
				if ( max [0] [1] < pQrInfo.point [i] ) {
					max [2] [0] = max [1] [0] ;
					max [2] [1] = max [1] [1] ;
					max [1] [0] = max [0] [0] ;
					max [1] [1] = max [0] [1] ;
					max [0] [0] = i ;
					max [0] [1] = pQrInfo.point [i] ;
				} else if ( max [1] [1] < pQrInfo.point [i] ) {
					max [2] [0] = max [1] [0] ;
					max [2] [1] = max [1] [1] ;
					max [1] [0] = i ;
					max [1] [1] = pQrInfo.point [i] ;
				} else if ( max [2] [1] < pQrInfo.point [i] ) {
					max [2] [0] = i ;
					max [2] [1] = pQrInfo.point [i] ;
				}
			}
			// The three candidates lose their check_pattern penalty. In the final pick, ties go to
			// the earlier candidate.
			for ( i = 0 ; i < SPAT ; i++ ) {
				make_pattern (max [i] [0] , pQrInfo) ;
				max [i] [1] -= check_pattern (max [i] [0] , pQrInfo) ;
			}
			for ( i = 0 ; i < SPAT ; i++ ) {
				if ( maxpoint < max [i] [1] ) {
					maxpoint = max [i] [1] ;
					pQrInfo.pat_num = max [i] [0] ;
				}
			}
			v = pQrInfo.pat_num ;
			// Rebuilt because mcell still holds the last candidate scored.
			make_pattern (pQrInfo.pat_num , pQrInfo) ;
		} else {
			make_pattern (sel , pQrInfo) ;
		}
	}

	// penalty for long runs, finder-like patterns and dark/light imbalance
	int check_pattern (int n , CQRInfo pQrInfo) {
		int		j , k , m , bmark , buff [] = new int [SMAX + 2] ;
		int		num_long [] = new int [SMAX + 1] ;
		int		fl , cell_black , cell_no_change , num_prohibit = 0 , num_first ;
		int		b_flag[] = new int [2] ;
		int       cbit , tt , ratio , rn , i , data , dp ;


		bmark = 0 ;
		for ( i = 0 ; i <= (pQrInfo.Csize - BND_LOW_LNG1) / 3 ; i++ ) {
			num_long [i] = 0 ;
		}
		num_first = 0 ;
		cell_black = 0 ;
		cbit = bitpos [ 0 ] ;
		b_flag[0] = WHITE ;
		b_flag[1] = BLACK ;
		// In the row pass, run lengths go into buff. buff[0] is a light run, possibly 0 long, so
		// odd indices are dark runs. cell_black adds each dark run when a light module closes it.
		for ( i = 0 ; i < pQrInfo.Csize ; i++ ) {
			cell_no_change = 0 ;
			dp = 0 ;
			k = 0 ;
			fl = 0 ;
			data = pQrInfo.mcell [i] [dp++] ;
			buff [0] = 0 ;
			if ( ( data & bitpos [0] ) != 0 ) {
				k++ ;
				fl = 1 ;
			}
			// j runs from 1 to Csize and tests module j - 1. Bit 0 of data is checked, then data
			// shifts right, and a new element is loaded after every 8 modules.
			for ( j = 1 ; j <= pQrInfo.Csize ; j++ ) {
				if ( (data & cbit) == b_flag[fl] ) {
					cell_no_change++ ;
				} else {
					if ( fl != 0 )
						cell_black += cell_no_change ;
					buff [k++] = cell_no_change ;
					cell_no_change = 1 ;
					fl = (fl ^ 1) &0xff ;
				}
				data >>= 1 ;
				if ( (j & 7) == 0 ) {
					data = pQrInfo.mcell [i] [dp++] ;
				}
			}
			buff [k] = cell_no_change ;
			for ( j = 0 ; j <= k ; j++ ) {
				// Runs of 5 or more cost 3 plus the excess, so a run of 7 costs 5.
				if ( buff [j] >= BND_LOW_LNG1 ) {
					bmark += BM_LONG1 + (buff [j] - BND_LOW_LNG1) ;
					num_long [(buff [j] - BND_LOW_LNG1) / BM_LONG1]++ ;
				}
			}
			// If the row ends dark, an empty slot follows. The first and last light runs are then
			// set to 0x7F, so the symbol border counts as a wide light area.
			if ( fl != 0 ) {
				k++ ;
			}
			buff [0] = 0x7f ;
			buff [k] = 0x7f ;
			// Dark, light, dark, light, dark runs in the ratio 1:1:3:1:1, with a light run of at
			// least 4 units on either side, count as a finder-like pattern costing 40 points each.
			for ( j = 1 ; j <= k - 5 ; j += 2 ) {
				if ((buff [j + 1] ==buff [j]) &&
						(buff [j + 2] == (buff [j] * 3)) &&
						(buff [j + 3] == buff [j]) &&
						(buff [j + 4] == buff [j]) ) {
					if ( (buff [j - 1] >= buff [j] * 4) ||
							(buff [j + 5] >= buff [j] * 4) ) {
						num_prohibit++ ;
					}
				}
			}
		}
		// Column pass on module i of every row. b_flag[1] becomes this column's bit mask, so a
		// dark module compares equal.
		for ( i = 0 ; i < pQrInfo.Csize ; i++ ) {
			cell_no_change = 0 ;
			m = i / 8 ;
			k = 0 ;
			fl = 0 ;
			tt = i & 7 ;
			buff [0] = 0 ;
			cbit = bitpos [tt] ;
			b_flag[1] = cbit ;
			if ( ( pQrInfo.mcell [0] [m] & cbit ) != 0 )  {
				k++ ;
				fl = 1 ;
			}
			for ( j = 0 ; j < pQrInfo.Csize ; j++ ) {
				if ( (pQrInfo.mcell [j] [m] & cbit) ==  b_flag[fl] ) {
					cell_no_change++ ;
				} else {
					buff [k++] = cell_no_change ;
					cell_no_change = 1 ;
					fl = (fl ^ 1) &0xff ;
				}
			}
			buff [k] = cell_no_change ;
			for ( j = 0 ; j <= k ; j++ ) {
				if ( buff [j] >= BND_LOW_LNG1 ) {
					bmark += BM_LONG1 + (buff [j] - BND_LOW_LNG1) ;
					num_long [(buff [j] - BND_LOW_LNG1) / BM_LONG1]++ ;
				}
			}
			if ( fl != 0 ) {
				k++ ;
			}
			buff [0] = 0x7f ;
			buff [k] = 0x7f ;
			for ( j = 1 ; j <= k - 5 ; j += 2 ) {
				if (((buff [j + 1]) == (buff [j])) &&
					(buff [j + 2]) == (buff [j] * 3) &&
					(buff [j + 3]) == (buff [j]) &&
					(buff [j + 4]) == (buff [j]) ) {
					if ( (buff [j - 1]) >= buff [j] * 4 ||
							(buff [j + 5]) >= buff [j] * 4 ) {
						num_prohibit++ ;
					}
				}
			}
		}
		bmark += BM_PROH * num_prohibit ;
		// Dark share in percent, using integer division of the module count by 100; each 5 points
		// away from 50 adds 10. For Csize 21, 250 dark modules give 250 / 4 = 62, so rn is 2 and
		// the penalty is 20 points.
		ratio = cell_black /(pQrInfo.data_cell / 100) ;
		rn = (ratio - 50) / 5 ;
		if ( rn < 0 )
			rn = -rn ;
		bmark += BM_RATIO * rn ;

		return (bmark) ;
	}



	// Shift_JIS lead/trail byte pairs in the kanji ranges count as kanji
	char chk_mode (char c , CQRInfo pQrInfo) {
		char mode ;
		// Copies c to cdata and, for a kanji pair, the trail byte too, advancing readp past it.
		// The caller has already advanced readp past c.
		pQrInfo.cdata [pQrInfo.savep++] = c ;

	    	if ( (c >= 0x30) && (c <= 0x39) )	{
			mode = NUMBER;
		} else if ( (((int)c & 0xff) >= 0x81) && ((int)c & 0xff) <= 0x9f
								|| ((int)c & 0xff) >= 0xe0 && ((int)c & 0xff) <= 0xea ) {
			// A lead byte in 0x81-0x9F or 0xE0-0xEA needs a trail byte in 0x40-0xFC, and 0xEB
			// needs a trail in 0x40-0xBF. Without one, the lead byte becomes a single byte-mode
			// character.
			if ( ((int)pQrInfo.fdata [pQrInfo.readp] & 0xff) >= 0x40 &&
							((int)pQrInfo.fdata [pQrInfo.readp] & 0xff) <= 0xfc) {
				mode = KANJI;
				pQrInfo.cdata [pQrInfo.savep++] = pQrInfo.fdata [pQrInfo.readp++] ;
			} else {
				mode = BINARY ;
			}
		} else if ( ( (int)c & 0xff) ==  0xeb ) {
			if ( ((int)pQrInfo.fdata [pQrInfo.readp] & 0xff) >= 0x40 &&
								((int)pQrInfo.fdata [pQrInfo.readp] & 0xff) <= 0xbf ) {
				mode = KANJI ;
				pQrInfo.cdata [pQrInfo.savep++] = pQrInfo.fdata [pQrInfo.readp++] ;
			} else {
				mode = BINARY ;
			}
		} else if ( ( (int)c & 0xff) >= 0x20 && ( (int)c & 0xff) <= 0x5a && antble [ ( (int)c & 0xff) - 0x20] != 0 ) {
			mode = ALNUM ;
		} else {
			mode = BINARY ;
		}
		return (mode) ;
	}

	/**
	 * Bit cost of one block at the smallest versions: a 4-bit indicator, the row-0 count width
	 * from the local table, and the data bits. For example, 5 alphanumeric characters cost 4 + 9 +
	 * 22 + 6 = 41 bits.
	 */
	int bit_calc (char mode , int length) {
		int		nbit ;
		int	    []  numrem = { 0 , 4 , 7 } ;

		int [] 	nch_injicate = { 10 , 9 , 8 , 8 } ;
		nbit = 0 ;
		switch ( mode ) {
		case NUMBER:

			nbit = (length / 3) * 10 + numrem [length % 3] + nch_injicate [mode] + (MODEINF - 1) ;
			break ;
		case ALNUM:

			nbit = (length / 2) * 11 + ((length & 1) * 6) + nch_injicate [mode] + (MODEINF - 1) ;
			break ;
		case BINARY:

			nbit = length * 8 + nch_injicate [mode] + (MODEINF - 1) ;
			break ;
		case KANJI:

			nbit = 13 * ( (length + 1) / 2) + nch_injicate [mode] + (MODEINF - 1) ;
			break ;
		default:
			break;
		}
		return (nbit) ;
	}


	/**
	 * Closes the open block at level with length cnt, and opens mode[level + 1] for the new
	 * character. Its start is savep minus that character's byte count: 1, or 2 for kanji.
	 */
	void save_d_inf (char cmode , CQRInfo pQrInfo) {
		pQrInfo.mode [pQrInfo.level + 1].bmode = cmode ;
		pQrInfo.mode [pQrInfo.level + 1].fdatap = pQrInfo.savep - c_byte [(int)cmode] ;
		pQrInfo.mode [pQrInfo.level].blen = pQrInfo.cnt ;
	}

	/**
	 * Copies mode and start. A length of 0 keeps the target's old blen; callers pass 0 when moving
	 * a block that is still open, whose length save_d_inf sets later.
	 */
	void data_copy (CQRdata rdata , CQRdata sdata , int s_len){
		rdata.bmode = sdata.bmode ;
		rdata.fdatap = sdata.fdatap ;
		if ( s_len != 0 )
			rdata.blen = s_len ;
	}

	/**
	 * Writes mode[level - 1] and mode[level] as two blocks, the second with length cnt. qrdp
	 * advances only past the first because nothing follows at end of input.
	 */
	void save_d_m2 (CQRInfo pQrInfo) {
		data_copy (pQrInfo.qdata [pQrInfo.qrdp++], pQrInfo.mode [pQrInfo.level - 1], pQrInfo.mode [pQrInfo.level - 1].blen) ;
		data_copy (pQrInfo.qdata [pQrInfo.qrdp], pQrInfo.mode [pQrInfo.level], pQrInfo.cnt) ;
		pQrInfo.Blksu += 2 ;
	}

	/**
	 * Writes mode[level - 1] as a finished block and shifts the two higher entries down one place.
	 */
	void mode0_decide (CQRInfo pQrInfo) {
		data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level - 1] , pQrInfo.mode [pQrInfo.level - 1].blen) ;
		data_copy (pQrInfo.mode [pQrInfo.level - 1] , pQrInfo.mode [pQrInfo.level] , pQrInfo.mode [pQrInfo.level].blen) ;
		data_copy (pQrInfo.mode [pQrInfo.level] , pQrInfo.mode [pQrInfo.level + 1] , 0) ;
		pQrInfo.Blksu++ ;
	}

	/**
	 * Level 2 with a byte block at the bottom. If the open block is long enough next to the one
	 * below it, that lower block is absorbed into the byte block, both are written, and the new
	 * character starts over at level 0. If the outer modes match, the open block joins the one
	 * below and collection continues there. Otherwise the open block is appended below, the new
	 * block takes its slot, and evalu_l1 decides next.
	 */
	char b_a_n_conv (CQRInfo pQrInfo) {
	   	if ( pQrInfo.mode [pQrInfo.level].blen >= l_table [pQrInfo.mode [pQrInfo.level].bmode] [pQrInfo.mode [pQrInfo.level - 1].bmode] ) {
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level - 2] ,
									pQrInfo.mode [pQrInfo.level - 2].blen + pQrInfo.mode [pQrInfo.level - 1].blen) ;
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level] , pQrInfo.cnt) ;
			data_copy (pQrInfo.mode [pQrInfo.level - 2] , pQrInfo.mode [pQrInfo.level + 1] , 0) ;
			pQrInfo.cnt = c_byte [pQrInfo.mode [pQrInfo.level + 1].bmode] ;
			pQrInfo.Blksu += 2 ;
			pQrInfo.level = 0 ;
			return '\1' ;
		} else if ( pQrInfo.mode [pQrInfo.level - 1].bmode == pQrInfo.mode [pQrInfo.level + 1].bmode ) {
			pQrInfo.cnt = pQrInfo.mode [pQrInfo.level - 1].blen +
							pQrInfo.mode [pQrInfo.level].blen +
							c_byte [pQrInfo.mode [pQrInfo.level + 1].bmode] ;
			pQrInfo.level = 1 ;
			return '\1' ;
		} else {
			data_copy (pQrInfo.mode [pQrInfo.level] , pQrInfo.mode [pQrInfo.level + 1] , 0) ;
			pQrInfo.mode [pQrInfo.level - 1].blen += pQrInfo.mode [pQrInfo.level].blen ;
			pQrInfo.level = 1 ;
			return '\0' ;
		}
	}

	/**
	 * End-of-input counterpart of b_a_n_conv, with cnt as the last block's length. It writes two
	 * blocks when the last block is long enough, or when the middle one is after absorbing the
	 * last. Otherwise everything becomes one byte block.
	 */
	void b_a_n_end (CQRInfo pQrInfo) {
		if ( pQrInfo.cnt >= l_table [pQrInfo.mode [pQrInfo.level].bmode] [pQrInfo.mode [pQrInfo.level - 1].bmode] ) {
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level - 2] ,
										pQrInfo.mode [pQrInfo.level - 1].blen + pQrInfo.mode [pQrInfo.level - 2].blen) ;
			data_copy (pQrInfo.qdata [pQrInfo.qrdp] , pQrInfo.mode [pQrInfo.level] , pQrInfo.cnt) ;
			pQrInfo.Blksu += 2 ;
		} else {
			pQrInfo.mode [pQrInfo.level - 1].blen += pQrInfo.cnt ;
			if ( pQrInfo.mode [pQrInfo.level - 1].blen >= l_table [pQrInfo.mode [pQrInfo.level - 1].bmode] [pQrInfo.mode [pQrInfo.level - 2].bmode] ) {
				data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level - 2] ,
												pQrInfo.mode [pQrInfo.level - 2].blen) ;
				data_copy (pQrInfo.qdata [pQrInfo.qrdp] , pQrInfo.mode [pQrInfo.level - 1] ,
												pQrInfo.mode [pQrInfo.level - 1].blen) ;
				pQrInfo.Blksu += 2 ;
			} else {
				data_copy (pQrInfo.qdata [pQrInfo.qrdp] , pQrInfo.mode [pQrInfo.level - 2] ,
												pQrInfo.mode [pQrInfo.level - 2].blen + pQrInfo.mode [pQrInfo.level - 1].blen) ;
				pQrInfo.Blksu++ ;
			}
		}
	}

	/**
	 * Called at level 2 when the open block is long enough. If coding the lower two blocks as one
	 * byte block costs at least as many bits as coding them apart, all three are written
	 * separately; otherwise the lower two become one byte block. The new character then opens
	 * mode[0].
	 */
	void k_a_n_conv (CQRInfo pQrInfo) {
	   	if ( bit_calc (BINARY, pQrInfo.mode [pQrInfo.level - 2].blen + pQrInfo.mode [pQrInfo.level - 1].blen) >=
	     		bit_calc (pQrInfo.mode [pQrInfo.level - 2].bmode, pQrInfo.mode [pQrInfo.level - 2].blen) +
		 			bit_calc (pQrInfo.mode [pQrInfo.level - 1].bmode, pQrInfo.mode [pQrInfo.level - 1].blen) ) {
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level - 2] , pQrInfo.mode [pQrInfo.level - 2].blen) ;
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level - 1] , pQrInfo.mode [pQrInfo.level - 1].blen) ;
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level] , pQrInfo.mode [pQrInfo.level].blen) ;
			data_copy (pQrInfo.mode [pQrInfo.level - 2] , pQrInfo.mode [pQrInfo.level + 1] , 0) ;
			pQrInfo.cnt = c_byte [pQrInfo.mode [pQrInfo.level + 1].bmode] ;
			pQrInfo.Blksu += 3 ;
		} else {
		 	pQrInfo.mode [pQrInfo.level - 2].bmode = BINARY ;
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level - 2] ,
									pQrInfo.mode [pQrInfo.level - 2].blen + pQrInfo.mode [pQrInfo.level - 1].blen) ;
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level] , pQrInfo.mode [pQrInfo.level].blen) ;
			data_copy (pQrInfo.mode [pQrInfo.level - 2] , pQrInfo.mode [pQrInfo.level + 1] , 0) ;
			pQrInfo.cnt = c_byte [pQrInfo.mode [pQrInfo.level + 1].bmode] ;
			pQrInfo.Blksu += 2 ;
		}
	}

	/**
	 * Reached when the lower block is short and the open and new modes cannot be relabelled into
	 * each other. The lower and open blocks are written separately unless one byte block is
	 * cheaper; in that case they merge as byte mode, and evalu_l0 then weighs the merged block
	 * against the new one.
	 */
	char k_na_k_conv1 (CQRInfo pQrInfo) {
		if ( bit_calc (BINARY, pQrInfo.mode [pQrInfo.level - 1].blen + pQrInfo.mode [pQrInfo.level].blen) >=
				 bit_calc (pQrInfo.mode [pQrInfo.level - 1].bmode, pQrInfo.mode [pQrInfo.level - 1].blen) +
				 bit_calc (pQrInfo.mode [pQrInfo.level].bmode, pQrInfo.mode [pQrInfo.level].blen) ) {
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level - 1] , pQrInfo.mode [pQrInfo.level - 1].blen) ;
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level] , pQrInfo.mode [pQrInfo.level].blen) ;
			data_copy (pQrInfo.mode [pQrInfo.level - 1] , pQrInfo.mode [pQrInfo.level + 1] , 0) ;
			pQrInfo.cnt = c_byte [pQrInfo.mode [pQrInfo.level + 1].bmode] ;
			pQrInfo.Blksu += 2 ;
			pQrInfo.level = 0 ;
			return '\1' ;
		} else {
			pQrInfo.mode [pQrInfo.level - 1].bmode = BINARY ;
			pQrInfo.mode [pQrInfo.level - 1].blen += pQrInfo.mode [pQrInfo.level].blen ;
			data_copy (pQrInfo.mode [pQrInfo.level] , pQrInfo.mode [pQrInfo.level + 1] , 0) ;
			pQrInfo.level = 0 ;
			return '\0' ;
		}
	}

	/**
	 * If m_table[new][open] is 0, the open block is relabelled to the new mode and continues with
	 * the new character. Otherwise the new character opens a block one level up.
	 */
	void k_na_k_conv2 (CQRInfo pQrInfo) {
		if ( m_table [pQrInfo.mode [pQrInfo.level + 1].bmode] [pQrInfo.mode [pQrInfo.level].bmode] == NUMBER ) {
			 pQrInfo.mode [pQrInfo.level].bmode = pQrInfo.mode [pQrInfo.level + 1].bmode ;
			 pQrInfo.cnt = pQrInfo.mode [pQrInfo.level].blen + c_byte [pQrInfo.mode [pQrInfo.level + 1].bmode] ;
		} else {
			 pQrInfo.cnt = c_byte [pQrInfo.mode [pQrInfo.level + 1].bmode] ;
			 pQrInfo.level++ ;
		}
	}

	/**
	 * For a new byte-mode character after a short lower block. If merging the lower and open
	 * blocks in byte mode costs at least their separate cost plus 12 bits, the lower block is
	 * written and evalu_l0 judges the rest, signalled by returning 0. Otherwise both are
	 * relabelled to byte mode and continue as one block with the new character.
	 */
	char k_na_b_conv (CQRInfo pQrInfo) {
		if ( bit_calc (pQrInfo.mode [pQrInfo.level + 1].bmode, pQrInfo.mode [pQrInfo.level - 1].blen + pQrInfo.mode [pQrInfo.level].blen) >=
			 bit_calc (pQrInfo.mode [pQrInfo.level - 1].bmode, pQrInfo.mode [pQrInfo.level - 1].blen) +
			 bit_calc (pQrInfo.mode [pQrInfo.level].bmode, pQrInfo.mode [pQrInfo.level].blen) + 4 + 8) {
	  		data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level - 1] , pQrInfo.mode [pQrInfo.level - 1].blen) ;
	  		data_copy (pQrInfo.mode [pQrInfo.level - 1] , pQrInfo.mode [pQrInfo.level] , pQrInfo.mode [pQrInfo.level].blen) ;
			data_copy (pQrInfo.mode [pQrInfo.level] , pQrInfo.mode [pQrInfo.level + 1] , 0) ;
			pQrInfo.Blksu++ ;
			pQrInfo.level = 0 ;
			return '\0' ;
		} else {
			pQrInfo.mode [pQrInfo.level - 1].bmode = pQrInfo.mode [pQrInfo.level + 1].bmode ;
			pQrInfo.cnt = pQrInfo.mode [pQrInfo.level - 1].blen + pQrInfo.mode [pQrInfo.level].blen +
						c_byte [pQrInfo.mode [pQrInfo.level + 1].bmode] ;
			pQrInfo.level = 0 ;
			return '\1' ;
		}
	}

	/**
	 * End of input at level 2 with a long enough last block. Writes the lower two blocks either
	 * apart or merged as byte mode, whichever bit_calc favours (ties keep them apart), then writes
	 * the last block with length cnt.
	 */
	void k_a_n_end1 (CQRInfo pQrInfo) {
		if ( bit_calc (BINARY, pQrInfo.mode [pQrInfo.level - 2].blen + pQrInfo.mode [pQrInfo.level - 1].blen) >=
		 		 bit_calc (pQrInfo.mode [pQrInfo.level - 2].bmode, pQrInfo.mode [pQrInfo.level - 2].blen) +
		 		 bit_calc (pQrInfo.mode [pQrInfo.level - 1].bmode, pQrInfo.mode [pQrInfo.level - 1].blen) ) {
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level - 2] , pQrInfo.mode [pQrInfo.level - 2].blen) ;
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level - 1] , pQrInfo.mode [pQrInfo.level - 1].blen) ;
			pQrInfo.Blksu += 2 ;
		} else {
			pQrInfo.mode [pQrInfo.level - 2].bmode = BINARY ;
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level - 2] ,
								pQrInfo.mode [pQrInfo.level - 2].blen + pQrInfo.mode [pQrInfo.level - 1].blen) ;
			pQrInfo.Blksu++ ;
		}
		data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level] , pQrInfo.cnt) ;
		pQrInfo.Blksu++ ;
	}

	/**
	 * End of input at level 2 with a short last block. The last block is appended to the middle
	 * one, then the lower two are written apart or merged as byte mode by the same bit_calc test.
	 */
	void k_a_n_end2 (CQRInfo pQrInfo) {
		pQrInfo.mode [pQrInfo.level - 1].blen += pQrInfo.cnt ;
		if ( bit_calc (BINARY, pQrInfo.mode [pQrInfo.level - 2].blen + pQrInfo.mode [pQrInfo.level - 1].blen) >=
		 		bit_calc (pQrInfo.mode [pQrInfo.level - 2].bmode, pQrInfo.mode [pQrInfo.level - 2].blen) +
		 		bit_calc (pQrInfo.mode [pQrInfo.level - 1].bmode, pQrInfo.mode [pQrInfo.level - 1].blen) ) {
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level - 2] , pQrInfo.mode [pQrInfo.level - 2].blen) ;
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level - 1] , pQrInfo.mode [pQrInfo.level - 1].blen) ;
			pQrInfo.Blksu += 2 ;
		} else {
			pQrInfo.mode [pQrInfo.level - 2].bmode = BINARY ;
			data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level - 2] ,
										pQrInfo.mode [pQrInfo.level - 2].blen + pQrInfo.mode [pQrInfo.level - 1].blen) ;
			pQrInfo.Blksu++ ;
		}
	}

	/**
	 * Open block above a byte-mode block. If m_table[open][new] is 0, the new character opens a
	 * block one level up; otherwise the open block is relabelled to the new mode and continues.
	 */
	void b_na_an_conv (CQRInfo pQrInfo) {
		if ( m_table [pQrInfo.mode [pQrInfo.level].bmode] [pQrInfo.mode [pQrInfo.level + 1].bmode] == NUMBER ) {
			pQrInfo.cnt = c_byte [pQrInfo.mode [pQrInfo.level + 1].bmode] ;
			pQrInfo.level++ ;
		} else {
			pQrInfo.mode [pQrInfo.level].bmode = pQrInfo.mode [pQrInfo.level + 1].bmode ;
			pQrInfo.cnt = pQrInfo.mode [pQrInfo.level].blen + c_byte [pQrInfo.mode [pQrInfo.level + 1].bmode] ;
		}
	}

	/**
	 * Decides a mode change at level 2. A nonzero result tells auto_conv to read the next
	 * character; zero passes the reduced state on to evalu_l1.
	 */
	char evalu_l2 (CQRInfo pQrInfo) {
		if ( pQrInfo.mode [pQrInfo.level - 2].bmode == BINARY ) {
			return (b_a_n_conv(pQrInfo));
		} else if ( pQrInfo.mode [pQrInfo.level].blen >= l_table [pQrInfo.mode [pQrInfo.level].bmode] [pQrInfo.mode [pQrInfo.level - 1].bmode] ) {
			k_a_n_conv (pQrInfo) ;
			pQrInfo.level = 0 ;
			return '\1' ;
		} else 	if ( pQrInfo.mode [pQrInfo.level - 1].bmode == pQrInfo.mode [pQrInfo.level + 1].bmode ) {
			pQrInfo.cnt = pQrInfo.mode [pQrInfo.level - 1].blen +
							pQrInfo.mode [pQrInfo.level].blen +
							c_byte [pQrInfo.mode [pQrInfo.level + 1].bmode] ;
			pQrInfo.level = 1 ;
			return '\1' ;
		} else {
			pQrInfo.mode [pQrInfo.level - 1].blen += pQrInfo.mode [pQrInfo.level].blen ;
			data_copy (pQrInfo.mode [pQrInfo.level] , pQrInfo.mode [pQrInfo.level + 1] , 0) ;
			pQrInfo.level = 1 ;
			return '\0' ;
		}
	}

	/**
	 * Decides a mode change at level 1 from the lengths of the lower and open blocks, checked
	 * against l_table and b_table, and from m_table. Returning zero makes auto_conv finish with
	 * evalu_l0 at whatever level this method leaves.
	 */
	char evalu_l1 (CQRInfo pQrInfo) {
		if ( pQrInfo.mode [pQrInfo.level - 1].blen < l_table [pQrInfo.mode [pQrInfo.level - 1].bmode] [pQrInfo.mode [pQrInfo.level].bmode] ) {
			if ( m_table [pQrInfo.mode [pQrInfo.level].bmode] [pQrInfo.mode [pQrInfo.level + 1].bmode] == NUMBER &&
				 	 m_table [pQrInfo.mode [pQrInfo.level + 1].bmode] [pQrInfo.mode [pQrInfo.level].bmode] == NUMBER ) {

				return (k_na_k_conv1(pQrInfo));
			} else if ( pQrInfo.mode [pQrInfo.level + 1].bmode != BINARY ) {
				k_na_k_conv2 (pQrInfo) ;
				return '\1' ;
			}

			return (k_na_b_conv(pQrInfo));

		} else if ( pQrInfo.mode [pQrInfo.level - 1].bmode == pQrInfo.mode [pQrInfo.level + 1].bmode ) {
			// A short block between two blocks of the same mode is folded into the lower block,
			// which continues at level 0 with the new character.
			if ( pQrInfo.mode [pQrInfo.level].blen < b_table [pQrInfo.mode [pQrInfo.level].bmode] [pQrInfo.mode [pQrInfo.level - 1].bmode] ) {
				pQrInfo.cnt = pQrInfo.mode [pQrInfo.level - 1].blen +
								pQrInfo.mode [pQrInfo.level].blen +
								c_byte [pQrInfo.mode [pQrInfo.level + 1].bmode] ;
				pQrInfo.level = 0 ;
				return '\1' ;
			} else {
				mode0_decide (pQrInfo) ;
				pQrInfo.level = 0 ;
			}
		} else if ( pQrInfo.mode [pQrInfo.level].blen >= l_table [pQrInfo.mode [pQrInfo.level].bmode] [pQrInfo.mode [pQrInfo.level - 1].bmode] ) {
			mode0_decide (pQrInfo) ;
			pQrInfo.level = 0 ;
		} else if ( m_table [pQrInfo.mode [pQrInfo.level].bmode] [pQrInfo.mode [pQrInfo.level + 1].bmode] == NUMBER &&
			 	 m_table [pQrInfo.mode [pQrInfo.level + 1].bmode] [pQrInfo.mode [pQrInfo.level].bmode] == NUMBER ) {
			// The open block is appended to the lower block, and the new block moves down into its
			// slot.
			pQrInfo.mode [pQrInfo.level - 1].blen += pQrInfo.mode [pQrInfo.level].blen ;
			data_copy (pQrInfo.mode [pQrInfo.level] , pQrInfo.mode [pQrInfo.level + 1] , 0) ;
			pQrInfo.level = 0 ;
		} else if ( pQrInfo.mode [pQrInfo.level - 1].bmode != BINARY) {
			pQrInfo.mode [pQrInfo.level - 1].blen += pQrInfo.mode [pQrInfo.level].blen ;
			data_copy (pQrInfo.mode [pQrInfo.level] , pQrInfo.mode [pQrInfo.level + 1] , 0) ;
			pQrInfo.level = 0 ;
		} else {
			b_na_an_conv (pQrInfo) ;
			return '\1' ;
		}
		return '\0' ;
	}

	/**
	 * At level 0, a block that reaches its l_table length is written to qdata when m_table allows
	 * relabelling or the threshold exceeds 1; otherwise it stays pending one level up. A shorter
	 * block that m_table allows is relabelled to the new mode; anything else opens level 1. For
	 * example, 1234567 followed by A meets the threshold 7 and is written as its own numeric
	 * block.
	 */
	void evalu_l0 (CQRInfo pQrInfo) {
		if ( pQrInfo.mode [pQrInfo.level].blen >= l_table [pQrInfo.mode [pQrInfo.level].bmode] [pQrInfo.mode [pQrInfo.level + 1].bmode] ) {
			if ( m_table [pQrInfo.mode [pQrInfo.level].bmode] [pQrInfo.mode [pQrInfo.level + 1].bmode] == 1 ||
				 l_table [pQrInfo.mode [pQrInfo.level].bmode] [pQrInfo.mode [pQrInfo.level + 1].bmode] > 1 ) {
				data_copy (pQrInfo.qdata [pQrInfo.qrdp++] , pQrInfo.mode [pQrInfo.level] , pQrInfo.mode [pQrInfo.level].blen) ;
				data_copy (pQrInfo.mode [pQrInfo.level] , pQrInfo.mode [pQrInfo.level + 1] , 0) ;
				pQrInfo.cnt = c_byte [pQrInfo.mode [pQrInfo.level].bmode] ;
				pQrInfo.level = 0 ;
				pQrInfo.Blksu++ ;
			} else {
				pQrInfo.cnt = c_byte [pQrInfo.mode [pQrInfo.level + 1].bmode] ;
				pQrInfo.level++ ;
			}
		} else if ( m_table [pQrInfo.mode [pQrInfo.level].bmode] [pQrInfo.mode [pQrInfo.level + 1].bmode] == 1 ) {
			pQrInfo.mode [pQrInfo.level].bmode = pQrInfo.mode [pQrInfo.level + 1].bmode ;
			pQrInfo.cnt = pQrInfo.mode [pQrInfo.level].blen + c_byte [pQrInfo.mode [pQrInfo.level].bmode] ;
		} else  {
			pQrInfo.cnt = c_byte [pQrInfo.mode [pQrInfo.level + 1].bmode] ;
			pQrInfo.level++ ;
		}
	}

	/**
	 * End of input at level 1, with cnt as the last block's length. Writes one or two blocks
	 * depending on the lower block's length, on m_table relabelling, and on whether a single byte
	 * block costs fewer bits.
	 */
	void evalu_e_l1 (CQRInfo pQrInfo) {
		if ( pQrInfo.mode [pQrInfo.level - 1].blen >= l_table [pQrInfo.mode [pQrInfo.level - 1].bmode] [pQrInfo.mode [pQrInfo.level].bmode] ) {
			if ( m_table [pQrInfo.mode [pQrInfo.level - 1].bmode] [pQrInfo.mode [pQrInfo.level].bmode] == 1 ||
					pQrInfo.cnt >= l_table [pQrInfo.mode [pQrInfo.level].bmode] [pQrInfo.mode [pQrInfo.level - 1].bmode] )
				save_d_m2 (pQrInfo) ;
			else {
				data_copy (pQrInfo.qdata [pQrInfo.qrdp] , pQrInfo.mode [pQrInfo.level - 1] , pQrInfo.mode [pQrInfo.level - 1].blen + pQrInfo.cnt) ;
				pQrInfo.Blksu += 1 ;
			}
		} else if ( m_table [pQrInfo.mode [pQrInfo.level - 1].bmode] [pQrInfo.mode [pQrInfo.level].bmode] == 1 ) {
			pQrInfo.mode [pQrInfo.level - 1].bmode = pQrInfo.mode [pQrInfo.level].bmode ;
			data_copy (pQrInfo.qdata [pQrInfo.qrdp] , pQrInfo.mode [pQrInfo.level - 1] , pQrInfo.mode [pQrInfo.level - 1].blen + pQrInfo.cnt) ;
			pQrInfo.Blksu += 1 ;
		} else if ( bit_calc (BINARY, pQrInfo.mode [pQrInfo.level - 1].blen + pQrInfo.cnt) >=
			  bit_calc (pQrInfo.mode [pQrInfo.level - 1].bmode, pQrInfo.mode [pQrInfo.level - 1].blen) +
			  bit_calc (pQrInfo.mode [pQrInfo.level].bmode, pQrInfo.cnt)  )
			save_d_m2 (pQrInfo) ;
		else {
			pQrInfo.mode [pQrInfo.level - 1].bmode = BINARY ;
			data_copy (pQrInfo.qdata [pQrInfo.qrdp] , pQrInfo.mode [pQrInfo.level - 1] , pQrInfo.mode [pQrInfo.level - 1].blen + pQrInfo.cnt) ;
			pQrInfo.Blksu += 1 ;
		}
	}

	/**
	 * Chooses the level-2 end handler: one for a byte-mode lower block, one for a long last block,
	 * and one for a short last block.
	 */
	void evalu_e_l2 (CQRInfo pQrInfo) {
		if ( pQrInfo.mode [pQrInfo.level - 2].bmode == BINARY )
			b_a_n_end (pQrInfo) ;
		else if ( pQrInfo.cnt >= l_table [pQrInfo.mode [pQrInfo.level].bmode] [pQrInfo.mode [pQrInfo.level - 1].bmode] )
			k_a_n_end1 (pQrInfo) ;
		else
			k_a_n_end2 (pQrInfo) ;
	}

	// splits the input into mode blocks, merging short blocks where that saves bits
	int auto_conv (CQRInfo pQrInfo){
		int s ;
		char c , cmode ;

	    pQrInfo.level = 0 ;
		pQrInfo.Blksu = 0 ;
		pQrInfo.qrdp = pQrInfo.pqr ;
		pQrInfo.readp = pQrInfo.fdp ;
		pQrInfo.savep = pQrInfo.cdp ;
		pQrInfo.mode [0].fdatap = pQrInfo.savep ;
		// The first character seeds mode[0] and cnt. chk_mode consumes a kanji trail byte itself,
		// so cnt is counted in cdata bytes.
		pQrInfo.mode [0].bmode = chk_mode (pQrInfo.fdata [pQrInfo.readp++],pQrInfo) ;
		pQrInfo.cnt = c_byte [(int)pQrInfo.mode [0].bmode] ;
		// Reading stops at the end of fdata, at a zero character, after DATAMAX iterations, or at
		// BLKMAX blocks. s counts the iterations and is returned.
		for ( s = 1 ; pQrInfo.readp < pQrInfo.fdata.length && (c = pQrInfo.fdata [pQrInfo.readp++]) != 0 && s < DATAMAX && pQrInfo.Blksu < BLKMAX ; s++ ) {
			// On a mode change, the open block is closed and the evaluator for the current depth
			// runs. continue skips evalu_l0 once an evaluator has settled the state; a depth of 3
			// or more also just continues.
			if ( pQrInfo.mode [pQrInfo.level].bmode != (cmode = chk_mode(c,pQrInfo)) ) {
				save_d_inf (cmode, pQrInfo) ;
				switch ( pQrInfo.level ) {
				case	LOWLVL:

					break ;
				case	MIDLVL:

					if ( evalu_l1 (pQrInfo) != '\0' )
						continue ;
					break ;
				case	MHLVL:

					if ( evalu_l2 (pQrInfo) != '\0' )
						continue ;
					if ( evalu_l1 (pQrInfo) != '\0' ) {
						continue ;
					}
					break ;
				default:
					continue ;
				}
				evalu_l0 (pQrInfo) ;
			} else {
				pQrInfo.cnt += c_byte [(int)cmode] ;
			}
		}

		// The pending block has no room left in qdata; counting it makes Blksu exceed BLKMAX.
		if ( pQrInfo.Blksu >= BLKMAX ) {
			pQrInfo.Blksu++ ;
			return (s) ;
		}
		// Flushes the pending blocks with the end handler for the depth reached; depth 0 writes
		// the open block with length cnt.
		switch ( pQrInfo.level ) {
		case	LOWLVL:

			data_copy (pQrInfo.qdata [pQrInfo.qrdp] , pQrInfo.mode [pQrInfo.level] , pQrInfo.cnt) ;
			pQrInfo.Blksu++ ;
			break ;
		case	MIDLVL:

			evalu_e_l1 (pQrInfo) ;
			break ;
		case	MHLVL:

			evalu_e_l2 (pQrInfo) ;
			break ;
		default:

			break ;
		}
		return (s) ;
	}
};
