# Layout for rp.def: the sample def with runtime parameters in its header. Remake with
#   python3 samples/mkdef.py --layout src/test/resources/calling/rp.py -o src/test/resources/calling/rp.def
RUNTIME_PARAMS = dict(datafile="rp.csv", keybreak=2, formsetmode=1, datatype=2)
