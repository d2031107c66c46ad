# Layout for layout.def (forms A, B, C and label form L): python3 samples/mkdef.py --layout layout.py
FIELDS = [("KEY", "string", 10, ""), ("GRP", "string", 10, ""), ("ITEM", "string", 20, ""),
          ("COPIES", "copy", 2, ""), ("NO", "serial", 4, "P1"), ("PG", "serial", 4, "ページ0")]


def page(title):
    return [dict(kind="text", text=title, box=(20, 12, 100, 20), font=0),
            dict(kind="field", field="KEY", box=(20, 30, 60, 36), font=0),
            dict(kind="field", field="NO", box=(120, 12, 140, 20), font=0),
            dict(kind="field", field="PG", box=(150, 12, 170, 20), font=0),
            dict(kind="itemarea", box=(20, 40, 190, 58), lines=3, used=3),
            dict(kind="field", field="ITEM", box=(22, 40, 120, 46), font=0, area=0)]


FORMS = [dict(id=c, name="F" + c, size_mm=(210, 297), objects=page("FORM " + c)) for c in "ABC"] + [
    dict(id="L", name="label", size_mm=(90, 40), label=(2, 3, 100, 50),
         objects=[dict(kind="field", field="ITEM", box=(5, 5, 40, 12), font=0),
                  dict(kind="field", field="NO", box=(50, 5, 80, 12), font=0)])]

SAMPLE_RECORDS = [["A", "g1", "i1", "1", "", ""], ["A", "g1", "i2", "1", "", ""], ["B", "g2", "i3", "2", "", ""],
                  ["B", "g2", "i4", "1", "", ""]]
