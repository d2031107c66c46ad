# mkdef.py --layout: one A4 form with every text, figure and image kind (FormObjectsTest).
#   python3 samples/mkdef.py --layout objects.py --jpeg objects-00000000.jpg -o objects.def --data objects.csv
FIELDS = [("NAME", "string", 20, ""), ("MEMO", "string", 60, ""), ("NUM", "number", 12, ""),
          ("NEG", "number", 12, ""), ("DATE", "date", 10, ""), ("PHOTO", "image", 40, ""),
          ("ANIM", "image", 40, "")]
G, M = "ＭＳ ゴシック", "ＭＳ 明朝"
FONTS = [dict(face=G, height=200), dict(face=M, height=200),
         dict(face=G, height=240, weight=700, italic=1, underline=1),
         dict(face=M, height=200, strikeout=1), dict(face="@" + G, height=240),
         dict(face="@" + M, height=240), dict(face="ＭＳ Ｐゴシック", height=200),
         dict(face="ＭＳ Ｐ明朝", height=200), dict(face="Arial", height=200, weight=700),
         dict(face="Times New Roman", height=200, italic=1), dict(face="Courier New", height=200),
         dict(face=G, height=200, widthpercent=50)]
PENS = [dict(style=s, width=w, color=c) for s, w, c in (
    (0, 10, (0, 0, 0)), (1, 20, (200, 0, 0)), (2, 20, (0, 120, 0)), (3, 30, (0, 0, 200)),
    (4, 40, (120, 0, 120)), (0, 60, (0, 0, 0)), (5, 10, (0, 0, 0)), (0, 200, (0, 0, 0)),
    (5, 200, (0, 0, 0)))]
BRUSHES = [dict(style=0, color=(255, 255, 255)), dict(style=1, color=(0, 200, 0))] + \
          [dict(style=s, color=(0, 0, 255)) for s in range(2, 8)]
T = lambda text, box, font=0, **k: dict(kind="text", text=text, box=box, font=font, **k)
F = lambda field, box, font=0, **k: dict(kind="field", field=field, box=box, font=font, **k)
FIG = lambda kind, box, pen=0, brush=0, **k: dict(kind=kind, box=box, pen=pen, brush=brush, **k)
OBJECTS = [
    T("左寄せ Gothic", (10, 10, 70, 16)), T("中央 Mincho", (75, 10, 135, 16), 1, posh=1),
    T("右寄せ", (140, 10, 200, 16), posh=2), T("太字斜体下線", (10, 18, 70, 26), 2),
    T("取消線", (75, 18, 135, 26), 3), T("Pゴシック", (140, 18, 170, 24), 6),
    T("P明朝", (172, 18, 200, 24), 7), T("Arial Bold", (10, 28, 60, 34), 8),
    T("Times Italic", (62, 28, 112, 34), 9), T("Courier", (114, 28, 150, 34), 10),
    T("半角幅", (152, 28, 200, 34), 11), T("字間ピッチ", (10, 36, 90, 42), charpitch=100),
    T("縦書ゴシック", (190, 40, 200, 90), 4, orientation=1),
    T("縦書明朝", (178, 40, 188, 90), 5, orientation=1),
    T("Red 赤", (95, 36, 150, 42), color=(220, 0, 0)),
    T("BoldRight", (10, 190, 100, 196), 8, posh=2), T("ItalicRight", (10, 198, 100, 204), 9, posh=2),
    T("ItalicCentre", (110, 190, 200, 196), 9, posh=1),
    T("100000000", (110, 198, 200, 204), kansuji=2),
    F("NAME", (10, 44, 90, 50)), F("MEMO", (10, 52, 90, 70), multiline=1, linepitch=40),
    F("MEMO", (100, 76, 200, 88), 1, multiline=1, posv=1, posh=1),
    F("NUM", (95, 44, 170, 50), numopt=4, posh=2), F("NUM", (95, 52, 170, 58), numopt=2, posh=2),
    F("NEG", (95, 60, 170, 66), decimals=1, numopt=4, posh=2),
    F("NEG", (95, 68, 170, 74), numopt=4, minuspos=2, minusltr=1, posh=2),
    F("DATE", (10, 72, 50, 78), dispformat=9), F("DATE", (52, 72, 70, 78), dispformat=1),
    FIG("line", (10, 90, 80, 90)), FIG("line", (10, 95, 80, 95), 1), FIG("line", (10, 100, 80, 100), 2),
    FIG("line", (10, 105, 80, 105), 3), FIG("line", (10, 110, 80, 110), 4),
    FIG("line", (10, 118, 80, 118), 5, arrow=0xD2, arrowlen_mm=4),
    FIG("rect", (90, 90, 120, 110)), FIG("rect", (125, 90, 155, 110), 6, 1),
    FIG("rect", (160, 90, 175, 110), 3, 2), FIG("roundrect", (90, 115, 120, 135), 5, 0,
                                                 radius_mm=(5, 5), corners=0x03),
    FIG("roundrect", (125, 115, 155, 135), 6, 1, radius_mm=(8, 8), corners=0x04),
    FIG("ellipse", (10, 125, 50, 145), 3), FIG("ellipse", (55, 125, 85, 145), 6, 1),
    FIG("ellipse", (160, 115, 200, 118), 7), FIG("rect", (160, 120, 200, 123), 7),
    FIG("roundrect", (160, 125, 180, 135), 8, 1, radius_mm=(30, 30), corners=0x0F),
] + [FIG("rect", (90 + 15 * i, 140, 102 + 15 * i, 150), 6, 2 + i) for i in range(6)] + [
    dict(kind="image", box=(10, 160, 60, 185)),
    F("PHOTO", (70, 160, 120, 185)), F("ANIM", (130, 160, 155, 185)),
]
FORMS = [dict(id="OBJ", name="objects", size_mm=(210, 297), objects=OBJECTS)]
SAMPLE_RECORDS = [["山田 太郎", "これは複数行の折り返しを確かめるための長い文章です。枠の幅を超えると次の行へ送られます。",
                   "1234567", "-1234.56", "2024/05/01", "photo.jpg", "anim.gif"]]
