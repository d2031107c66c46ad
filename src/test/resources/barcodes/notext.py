# Rotated 1-D barcodes without human-readable text (option bit 0x02 off), orientations 1 and 2.
CODES = [("NW7", "NW7", "A123456B", 300), ("C39", "CODE39", "CODE39", 250),
         ("I25", "I2OF5", "12345678", 300), ("IND", "IND2OF5", "123456", 300),
         ("C128", "CODE128", "Code128", 250)]
FIELDS = [("FORMKEY", "string", 10, "")] + [(c[0], "barcode", 20, "") for c in CODES]
FORMS = [dict(id="NT", name="NT", size_mm=(210, 297), objects=[
    dict(kind="barcode", field=f, bartype=t, density=d, wide=25, gap=10, orientation=o,
         box=(10 + 40 * i, 10, 25 + 40 * i, 90) if o == 1 else (10, 100 + 30 * i, 90, 115 + 30 * i))
    for i, (f, t, _, d) in enumerate(CODES) for o in (1, 2)])]
SAMPLE_RECORDS = [["NT"] + [c[2] for c in CODES]]
