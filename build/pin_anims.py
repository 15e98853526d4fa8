#!/usr/bin/env python3
"""aapt 1 insists that attr is resource type 0x01, but the code uses anim ids 0x7f01xxxx. public.xml pins the anims
at type 0x04 instead; this script then swaps the two type ids (0x01 <-> 0x04) in what aapt wrote: the resource table
and the compiled XML files of the .ap_ package, and the R.java files. Usage: pin_anims.py <resources.ap_> <R dir>"""
import os
import re
import struct
import sys
import zipfile

A, B = 0x01, 0x04  # attr as aapt numbers it, anim as public.xml pins it


def swap_id(v):
    if v >> 24 == 0x7f and (v >> 16) & 0xff in (A, B):
        t = B if (v >> 16) & 0xff == A else A
        return (v & 0xff00ffff) | (t << 16)
    return v


def fix_word(buf, off):
    v = struct.unpack_from('<I', buf, off)[0]
    n = swap_id(v)
    if n != v:
        struct.pack_into('<I', buf, off, n)


def fix_value(buf, off):  # Res_value: size u16, res0 u8, dataType u8, data u32
    if buf[off + 3] in (0x01, 0x02, 0x07, 0x08):
        fix_word(buf, off + 4)


def fix_type(buf, off):
    _, hsize, size = struct.unpack_from('<HHI', buf, off)
    count, start = struct.unpack_from('<II', buf, off + 12)
    for i in range(count):
        eo = struct.unpack_from('<I', buf, off + hsize + 4 * i)[0]
        if eo == 0xffffffff:
            continue
        e = off + start + eo
        esize, flags = struct.unpack_from('<HH', buf, e)
        if flags & 0x0001:  # complex: ResTable_map_entry
            fix_word(buf, e + 8)  # parent
            n = struct.unpack_from('<I', buf, e + 12)[0]
            m = e + esize
            for _ in range(n):
                fix_word(buf, m)  # name (attribute id)
                fix_value(buf, m + 4)
                m += 12
        else:
            fix_value(buf, e + esize)


def swap_type_names(buf, off):  # the package's type string pool: entry i names type i + 1
    count = struct.unpack_from('<I', buf, off + 8)[0]
    hsize = struct.unpack_from('<H', buf, off + 2)[0]
    if count >= B:
        a, b = off + hsize + 4 * (A - 1), off + hsize + 4 * (B - 1)
        va, vb = buf[a:a + 4], buf[b:b + 4]
        buf[a:a + 4], buf[b:b + 4] = vb, va


def fix_table(data):
    buf = bytearray(data)
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    off = hsize
    while off < size:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0200:  # package
            type_strings = struct.unpack_from('<I', buf, off + 8 + 4 + 256)[0]
            swap_type_names(buf, off + type_strings)
            p = off + chsize
            while p < off + csize:
                t, th, ts = struct.unpack_from('<HHI', buf, p)
                if t in (0x0201, 0x0202):
                    if buf[p + 8] in (A, B):
                        buf[p + 8] = B if buf[p + 8] == A else A
                    if t == 0x0201:
                        fix_type(buf, p)
                p += ts
        off += csize
    return bytes(buf)


def fix_xml(data):
    buf = bytearray(data)
    if len(buf) < 8 or struct.unpack_from('<H', buf, 0)[0] != 0x0003:
        return data
    size = struct.unpack_from('<I', buf, 4)[0]
    off = struct.unpack_from('<H', buf, 2)[0]
    while off < size:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0180:  # resource map
            for i in range(off + chsize, off + csize, 4):
                fix_word(buf, i)
        elif ctype == 0x0102:  # start element
            ext = off + chsize
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                fix_value(buf, ext + astart + i * asize + 12)
        elif ctype == 0x0104:  # CDATA
            fix_value(buf, off + chsize + 4)
        off += csize
    return bytes(buf)


def main(apk, rdir):
    tmp = apk + '.tmp'
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info.filename)
            if info.filename == 'resources.arsc':
                data = fix_table(data)
            elif info.filename.endswith('.xml'):
                data = fix_xml(data)
            zout.writestr(info, data)
    os.replace(tmp, apk)
    pat = re.compile(r'0x7f0([14])([0-9a-f]{4})')
    for d, _, files in os.walk(rdir):
        for f in files:
            if f == 'R.java':
                p = os.path.join(d, f)
                s = open(p).read()
                s = pat.sub(lambda m: '0x7f0' + ('4' if m.group(1) == '1' else '1') + m.group(2), s)
                open(p, 'w').write(s)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
