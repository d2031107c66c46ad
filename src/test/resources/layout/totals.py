# Layout for totals.def (total function): python3 samples/mkdef.py --layout totals.py
FIELDS = [("GRP", "string", 4, ""), ("ITEM", "string", 8, ""), ("QTY", "number", 6, ""),
          ("PRICE", "number", 6, ""), ("AMT", "operation", 8, "[3]*[4]"), ("ALL", "total", 6, "[3]総計"),
          ("NO", "serial", 4, "P1"), ("PG", "serial", 4, "ページ"), ("TM", "time", 6, ""),
          ("DIV", "operation", 6, "[3]/0:集")]  # grand total only: divides by zero (SettingsTest)
TOTALS = [dict(flags=1 | 4 | 32, field=0), {}, {}, {}, dict(flags=4), dict(flags=1 | 4)]
TOTAL_FLAGS = 4 | 8          # use totals, page total (entry 4)
FOOT, HEAD, LV1, PAGE, GRAND = 0x02, 0x01, 0x04, 0x40, 0x80
SUMS = LV1 | PAGE | GRAND | 0x02


def row(x, field, pos1, **kw):
    return dict(kind="field", field=field, box=(x, 40, x + 25, 46), font=0, area=0, posh=2,
                printpos1=pos1, printpos2=FOOT, **kw)


FORMS = [dict(id="T", name="totals", size_mm=(210, 297), objects=[
    dict(kind="text", text="PAGE", box=(20, 12, 40, 18), font=0),
    dict(kind="field", field="PG", box=(40, 12, 60, 18), font=0),
    dict(kind="field", field="NO", box=(70, 12, 90, 18), font=0),
    dict(kind="field", field="ALL", box=(100, 12, 130, 18), font=0),
    dict(kind="text", text="BIG", box=(140, 12, 160, 18), font=0, cond=5, cond_field=2, cond_value=5),
    dict(kind="text", text="LAST", box=(170, 12, 190, 18), font=0, cond=14),
    dict(kind="itemarea", box=(20, 40, 190, 76), lines=6, used=6),
    dict(kind="field", field="GRP", box=(20, 40, 40, 46), font=0, area=0, printpos1=LV1, printpos2=HEAD),
    dict(kind="field", field="ITEM", box=(40, 40, 70, 46), font=0, area=0, printpos1=0x02),
    row(70, "QTY", SUMS), row(100, "AMT", SUMS), row(130, "TM", SUMS),
    dict(kind="text", text="SUB", box=(20, 40, 40, 46), font=0, area=0, printpos1=LV1, printpos2=FOOT),
    dict(kind="text", text="PAGETOTAL", box=(20, 40, 40, 46), font=0, area=0, printpos1=PAGE, printpos2=FOOT),
    dict(kind="text", text="GRAND", box=(20, 40, 40, 46), font=0, area=0, printpos1=GRAND, printpos2=FOOT),
    row(160, "DIV", GRAND)])]

SAMPLE_RECORDS = [["g1", "a", "2", "100", "", "", "5", "", "1:30", ""],
                  ["g1", "b", "3", "10", "", "", "", "", "0:45", ""], ["g2", "c", "7", "1", "", "", "", "", "2:00", ""]]
