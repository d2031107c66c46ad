# Layout for mkdef.py: every barcode type, upright on form UP and rotated on form ROT.
# python3 samples/mkdef.py --layout src/test/resources/barcodes/barcodes.py \
#   -o src/test/resources/barcodes/barcodes.def --data src/test/resources/barcodes/barcodes.csv
CODES = [  # field, type, data, (w, h) in mm, extra chardata
    ("J13", "JAN13", "490123456789", (40, 22), dict(option=0x02, density=1000)),
    ("J8", "JAN8", "4901234", (30, 22), dict(option=0x02, density=1000)),
    ("UPA", "UPCA", "01234567890", (40, 22), dict(option=0x02, density=1000)),
    ("UPE", "UPCE", "0123456", (25, 22), dict(option=0x02, density=1000)),
    ("NW7", "NW7", "A123456B", (50, 15), dict(option=0x02, density=300, wide=25, gap=10)),
    ("C39", "CODE39", "CODE39-12", (60, 15), dict(option=0x02, density=250, wide=25, gap=10)),
    ("ITF", "ITF14", "1234567890123", (80, 25), dict(option=0x02, density=500)),
    ("I25", "I2OF5", "12345678", (45, 15), dict(option=0x02, density=300, wide=25)),
    ("IND", "IND2OF5", "123456", (40, 15), dict(option=0x02, density=300, wide=25, gap=10)),
    ("PST", "POSTBAR", "10500114-2-8", (85, 6), dict(density=100)),
    ("C128", "CODE128", "Code128-Test", (60, 15), dict(option=0x02, density=250)),
    ("E128", "CODE128", "(01)04912345123459", (70, 15), dict(option=0x03, density=250)),
    ("QR", "QR", "QR Code 123", (30, 30), dict(option=0x01, density=600, wide=1)),
    ("PDF", "PDF417", "PDF417 TEST", (50, 20), dict(density=300, wide=2, gap=3, posh=4)),
]
FIELDS = [("FORMKEY", "string", 10, "")] + [(c[0], "barcode", 20, "") for c in CODES]


def layout(rot):
    objs, x, y, colw = [], 10, 10, 0
    for i, (f, t, d, (w, h), ex) in enumerate(CODES):
        o = (1, 2, 3)[i % 3] if rot else 0
        bw, bh = (h, w) if o in (1, 3) else (w, h)
        if y + bh > 287:
            x, y, colw = x + colw + 10, 10, 0
        objs.append(dict(kind="barcode", field=f, bartype=t, box=(x, y, x + bw, y + bh),
                         font=2, orientation=o, **ex))
        y, colw = y + bh + 8, max(colw, bw)
    return objs


FORMS = [dict(id="UP", name="UP", size_mm=(210, 297), objects=layout(False)),
         dict(id="ROT", name="ROT", size_mm=(210, 297), objects=layout(True))]
SAMPLE_RECORDS = [[k] + [c[2] for c in CODES] for k in ("UP", "ROT")]
