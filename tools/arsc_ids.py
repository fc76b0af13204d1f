#!/usr/bin/env python3
"""Moves the resources that the code names by number into the packages of those numbers.

Usage: arsc_ids.py <resource apk> <generated R dir> <mapping dir>

aapt (v1) puts every resource in package 0x7f. Each mapping file <dir>/0xPP.txt holds lines
"id type name" (e.g. "0x47030000 layout third_activity_xiaoma_pay") and a comment line
"# package <java package>" naming the part whose R class prefers that package. For each line the
resource type/name of package 0x7f is copied, with all its configurations, into package 0xPP of
the same resources.arsc at exactly that id (one package chunk per package id, all sharing the
table's global string pool). The 0x7f entry is then removed, unless public.xml pins it there
(aapt marks it public), so a name can live in several packages.

Every reference is rewritten: values and bags in the arsc, attribute values, text values and
resource maps of the compiled XML files in the apk, and the hex ids of the generated R classes.
A name that lives in several packages resolves, inside the resources of package P (and in the R
class of P's java package), to P's copy, else to the 0x7f one, else to the copy of the lowest
package. A compiled XML file that ends up used by several packages is written once per package.
"""
import os
import re
import struct
import sys
import zipfile

STRING_POOL, TABLE, XML = 0x0001, 0x0002, 0x0003
PACKAGE, TYPE, TYPE_SPEC = 0x0200, 0x0201, 0x0202
XML_RESOURCE_MAP, XML_START_ELEMENT, XML_CDATA = 0x0180, 0x0102, 0x0104
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute
TYPE_STRING = 0x03
FLAG_COMPLEX, FLAG_PUBLIC = 0x0001, 0x0002
NO_ENTRY = 0xFFFFFFFF
APP = 0x7f


def warn(msg):
    sys.stderr.write("arsc-ids: %s\n" % msg)


# ---------------------------------------------------------------- string pools

def _len8(data, o):
    n = data[o]
    if n & 0x80:
        return ((n & 0x7f) << 8) | data[o + 1], o + 2
    return n, o + 1


def _len16(data, o):
    n = struct.unpack_from('<H', data, o)[0]
    if n & 0x8000:
        return ((n & 0x7fff) << 16) | struct.unpack_from('<H', data, o + 2)[0], o + 4
    return n, o + 2


class StringPool:
    def __init__(self, data):
        (_, hsz, size, count, scount, flags, sstart, ystart) = struct.unpack_from('<HHIIIIII', data, 0)
        self.flags = flags
        self.utf8 = bool(flags & 0x100)
        offs = struct.unpack_from('<%dI' % count, data, hsz)
        self.style_offs = list(struct.unpack_from('<%dI' % scount, data, hsz + 4 * count))
        self.styles = data[ystart:size] if scount else b''
        self.raw = []
        self.strings = []
        for off in offs:
            o = sstart + off
            if self.utf8:
                _, p = _len8(data, o)
                blen, p = _len8(data, p)
                self.strings.append(data[p:p + blen].decode('utf-8', 'replace'))
                end = p + blen + 1
            else:
                clen, p = _len16(data, o)
                self.strings.append(data[p:p + 2 * clen].decode('utf-16-le', 'replace'))
                end = p + 2 * clen + 2
            self.raw.append(data[o:end])

    def add(self, s):
        if self.utf8:
            b = s.encode('utf-8')
            self.raw.append(_enc_len8(len(s)) + _enc_len8(len(b)) + b + b'\0')
        else:
            b = s.encode('utf-16-le')
            n = len(b) // 2
            ln = struct.pack('<H', n) if n < 0x8000 else struct.pack('<HH', 0x8000 | (n >> 16), n & 0xffff)
            self.raw.append(ln + b + b'\0\0')
        self.strings.append(s)
        return len(self.strings) - 1

    def build(self):
        count, scount = len(self.raw), len(self.style_offs)
        hsz = 28
        offs, body, pos = [], b'', 0
        for r in self.raw:
            offs.append(pos)
            body += r
            pos += len(r)
        body += b'\0' * (-len(body) % 4)
        sstart = hsz + 4 * count + 4 * scount
        ystart = sstart + len(body) if scount else 0
        size = sstart + len(body) + (len(self.styles) if scount else 0)
        flags = self.flags & ~0x1  # appended strings are not sorted
        out = struct.pack('<HHIIIIII', STRING_POOL, hsz, size, count, scount, flags, sstart, ystart)
        out += struct.pack('<%dI' % count, *offs) + struct.pack('<%dI' % scount, *self.style_offs)
        return out + body + (self.styles if scount else b'')


def _enc_len8(n):
    return bytes([n]) if n < 0x80 else bytes([0x80 | (n >> 8), n & 0xff])


def build_pool(strings):
    p = StringPool(struct.pack('<HHIIIIII', STRING_POOL, 28, 28, 0, 0, 0x100, 28, 0))
    for s in strings:
        p.add(s)
    return p.build()


# ---------------------------------------------------------------- table model

class Entry:
    """One value of one resource in one configuration."""

    def __init__(self, data, o):
        self.size, self.flags, self.key = struct.unpack_from('<HHI', data, o)
        if self.flags & FLAG_COMPLEX:
            self.parent, count = struct.unpack_from('<II', data, o + 8)
            self.maps = []
            p = o + self.size
            for _ in range(count):
                name, _, _, dtype, val = struct.unpack_from('<IHBBI', data, p)
                self.maps.append([name, dtype, val])
                p += 12
        else:
            _, _, self.dtype, self.data = struct.unpack_from('<HBBI', data, o + self.size)

    def copy(self):
        e = Entry.__new__(Entry)
        e.__dict__.update(self.__dict__)
        if self.flags & FLAG_COMPLEX:
            e.maps = [list(m) for m in self.maps]
        return e

    def rewrite(self, fix):
        if self.flags & FLAG_COMPLEX:
            self.parent = fix(self.parent)
            for m in self.maps:
                m[0] = fix(m[0])
                if m[1] in REF_TYPES:
                    m[2] = fix(m[2])
        elif self.dtype in REF_TYPES:
            self.data = fix(self.data)

    def build(self):
        if self.flags & FLAG_COMPLEX:
            out = struct.pack('<HHIII', 16, self.flags, self.key, self.parent, len(self.maps))
            for name, dtype, val in self.maps:
                out += struct.pack('<IHBBI', name, 8, 0, dtype, val)
            return out
        return struct.pack('<HHIHBBI', 8, self.flags, self.key, 8, 0, self.dtype, self.data)


class TypeChunk:
    def __init__(self, data):
        _, hsz, size = struct.unpack_from('<HHI', data, 0)
        self.id, self.flags, _, count, estart = struct.unpack_from('<BBHII', data, 8)
        self.config = data[20:hsz]
        self.entries = {}
        if self.flags & 0x01:  # sparse
            for i in range(count):
                idx, off = struct.unpack_from('<HH', data, hsz + 4 * i)
                self.entries[idx] = Entry(data, estart + off * 4)
            self.count = (max(self.entries) + 1) if self.entries else 0
        else:
            self.count = count
            for i, off in enumerate(struct.unpack_from('<%dI' % count, data, hsz)):
                if off != NO_ENTRY:
                    self.entries[i] = Entry(data, estart + off)

    def build(self):
        hsz = 20 + len(self.config)
        offs, body = [], b''
        for i in range(self.count):
            e = self.entries.get(i)
            if e is None:
                offs.append(NO_ENTRY)
            else:
                offs.append(len(body))
                body += e.build()
        estart = hsz + 4 * self.count
        size = estart + len(body)
        return (struct.pack('<HHIBBHII', TYPE, hsz, size, self.id, 0, 0, self.count, estart)
                + self.config + struct.pack('<%dI' % self.count, *offs) + body)


class SpecChunk:
    def __init__(self, tid, flags):
        self.id, self.flags = tid, flags

    @staticmethod
    def parse(data):
        hsz = struct.unpack_from('<H', data, 2)[0]
        tid, _, _, count = struct.unpack_from('<BBHI', data, 8)
        return SpecChunk(tid, list(struct.unpack_from('<%dI' % count, data, hsz)))

    def build(self):
        n = len(self.flags)
        return struct.pack('<HHIBBHI', TYPE_SPEC, 16, 16 + 4 * n, self.id, 0, 0, n) + struct.pack('<%dI' % n, *self.flags)


class Package:
    def __init__(self, data):
        _, hsz, size, self.id = struct.unpack_from('<HHII', data, 0)
        self.header = bytearray(data[:hsz])
        tstr, _, kstr = struct.unpack_from('<III', data, 268)
        self.type_pool_raw = data[tstr:tstr + struct.unpack_from('<I', data, tstr + 4)[0]]
        self.key_pool_raw = data[kstr:kstr + struct.unpack_from('<I', data, kstr + 4)[0]]
        self.type_names = StringPool(self.type_pool_raw).strings
        self.key_names = StringPool(self.key_pool_raw).strings
        self.chunks = []  # SpecChunk, TypeChunk or raw bytes
        o = max(tstr + len(self.type_pool_raw), kstr + len(self.key_pool_raw))
        while o < size:
            ctype, _, csize = struct.unpack_from('<HHI', data, o)
            chunk = data[o:o + csize]
            if ctype == TYPE_SPEC:
                self.chunks.append(SpecChunk.parse(chunk))
            elif ctype == TYPE:
                self.chunks.append(TypeChunk(chunk))
            else:
                self.chunks.append(bytes(chunk))
            o += csize

    def build(self):
        body = b''.join(c if isinstance(c, bytes) else c.build() for c in self.chunks)
        hsz = len(self.header)
        h = bytearray(self.header)
        struct.pack_into('<I', h, 4, hsz + len(self.type_pool_raw) + len(self.key_pool_raw) + len(body))
        struct.pack_into('<III', h, 268, hsz, len(self.type_names), hsz + len(self.type_pool_raw))
        struct.pack_into('<I', h, 280, len(self.key_names))
        return bytes(h) + self.type_pool_raw + self.key_pool_raw + body


def new_package(pid, name, type_names, key_names, chunks):
    p = Package.__new__(Package)
    p.id = pid
    h = bytearray(288)
    struct.pack_into('<HHII', h, 0, PACKAGE, 288, 0, pid)
    n = name.encode('utf-16-le')[:254]
    h[12:12 + len(n)] = n
    p.header = h
    p.type_names, p.key_names = type_names, key_names
    p.type_pool_raw, p.key_pool_raw = build_pool(type_names), build_pool(key_names)
    p.chunks = chunks
    return p


# ---------------------------------------------------------------- mappings

def read_mappings(mdir):
    """-> {pid: (java package or None, [(id, type, name)])}"""
    out = {}
    for fn in sorted(os.listdir(mdir)):
        m = re.match(r'0x([0-9a-fA-F]{2})\.txt$', fn)
        if not m:
            continue
        pid = int(m.group(1), 16)
        jpkg, lines = None, []
        for ln in open(os.path.join(mdir, fn), encoding='utf-8'):
            ln = ln.strip()
            if ln.startswith('#'):
                pm = re.search(r'\bpackage\b.*?([a-zA-Z_]\w*(?:\.\w+)+)', ln)
                if pm and jpkg is None:
                    jpkg = pm.group(1)
                continue
            if not ln:
                continue
            parts = ln.split()
            if len(parts) < 3:
                warn('%s: bad line %r' % (fn, ln))
                continue
            rid = int(parts[0], 16)
            if rid >> 24 != pid:
                warn('%s: id %s is not in package 0x%02x' % (fn, parts[0], pid))
                continue
            lines.append((rid, parts[1], parts[2]))
        out[pid] = (jpkg, lines)
    return out


# ---------------------------------------------------------------- compiled XML

def rewrite_xml(data, fix):
    data = bytearray(data)
    o = struct.unpack_from('<H', data, 2)[0]
    while o + 8 <= len(data):
        ctype, hsz, csize = struct.unpack_from('<HHI', data, o)
        if csize < 8:
            break
        if ctype == XML_RESOURCE_MAP:
            for p in range(o + hsz, o + csize, 4):
                struct.pack_into('<I', data, p, fix(struct.unpack_from('<I', data, p)[0]))
        elif ctype == XML_START_ELEMENT:
            astart, asize, acount = struct.unpack_from('<HHH', data, o + hsz + 8)
            for i in range(acount):
                p = o + hsz + astart + i * asize
                if data[p + 15] in REF_TYPES:
                    struct.pack_into('<I', data, p + 16, fix(struct.unpack_from('<I', data, p + 16)[0]))
        elif ctype == XML_CDATA:
            p = o + hsz + 4
            if data[p + 3] in REF_TYPES:
                struct.pack_into('<I', data, p + 4, fix(struct.unpack_from('<I', data, p + 4)[0]))
        o += csize
    return bytes(data)


# ---------------------------------------------------------------- main

def main(apk, gen, mdir):
    mappings = read_mappings(mdir)
    if not any(lines for _, lines in mappings.values()):
        return
    zin = zipfile.ZipFile(apk)
    files = {i.filename: (i, zin.read(i.filename)) for i in zin.infolist()}
    zin.close()
    arsc = files['resources.arsc'][1]
    _, thsz, tsize, npkg = struct.unpack_from('<HHII', arsc, 0)
    o = thsz
    pool, pkgs = None, []
    while o < tsize:
        ctype, _, csize = struct.unpack_from('<HHI', arsc, o)
        if ctype == STRING_POOL:
            pool = StringPool(arsc[o:o + csize])
        elif ctype == PACKAGE:
            pkgs.append(Package(arsc[o:o + csize]))
        o += csize
    app = [p for p in pkgs if p.id == APP]
    if len(app) != 1:
        sys.exit('arsc-ids: expected one package 0x7f, found %d' % len(app))
    app = app[0]
    app_types = {n: i + 1 for i, n in enumerate(app.type_names)}
    app_chunks = {}  # type id -> [TypeChunk]
    app_specs = {}
    for c in app.chunks:
        if isinstance(c, TypeChunk):
            app_chunks.setdefault(c.id, []).append(c)
        elif isinstance(c, SpecChunk):
            app_specs[c.id] = c
    key_index = {}  # (type id, key name) -> entry index
    for tid, chunks in app_chunks.items():
        for c in chunks:
            for idx, e in c.entries.items():
                key_index[(tid, app.key_names[e.key])] = idx

    # what goes where (attributes would also need the XML attribute order and the styleable
    # arrays re-sorted by id, which this step does not do)
    copies = {}  # old id -> {pid: new id}
    placed = {}  # pid -> {type id: type name}
    taken = {}
    for pid, (jpkg, lines) in sorted(mappings.items()):
        tnames = placed.setdefault(pid, {})
        for rid, tname, name in lines:
            t, e = (rid >> 16) & 0xff, rid & 0xffff
            if tnames.get(t, tname) != tname:
                warn('0x%08x %s/%s: type 0x%02x of package 0x%02x already holds %s' % (rid, tname, name, t, pid, tnames[t]))
                continue
            if rid in taken:
                warn('0x%08x given to both %s and %s/%s' % (rid, taken[rid], tname, name))
                continue
            if tname == 'attr':
                warn('0x%08x attr/%s: attributes are not moved' % (rid, name))
                continue
            at = app_types.get(tname)
            if at is None or (at, name) not in key_index:
                warn('0x%08x: no resource %s/%s in the table' % (rid, tname, name))
                continue
            tnames[t] = tname
            taken[rid] = '%s/%s' % (tname, name)
            old = (APP << 24) | (at << 16) | key_index[(at, name)]
            copies.setdefault(old, {})[pid] = rid
    kept = set()  # moved ids that public.xml pins in 0x7f
    for c in (c for cs in app_chunks.values() for c in cs):
        for idx, e in c.entries.items():
            old = (APP << 24) | (c.id << 16) | idx
            if old in copies and e.flags & FLAG_PUBLIC:
                kept.add(old)

    def resolver(ctx):
        def fix(rid):
            where = copies.get(rid)
            if not where:
                return rid
            if ctx in where:
                return where[ctx]
            if rid in kept:
                return rid
            return where[min(where)]
        return fix

    # build the new packages from the 0x7f entries
    new_entries = {}  # pid -> [(type id, entry index, TypeChunk config, Entry, spec flags)]
    for old, where in copies.items():
        at, idx = (old >> 16) & 0xff, old & 0xffff
        for pid, rid in where.items():
            for c in app_chunks[at]:
                if idx in c.entries:
                    spec = app_specs[at].flags[idx] if idx < len(app_specs[at].flags) else 0
                    new_entries.setdefault(pid, []).append(((rid >> 16) & 0xff, rid & 0xffff, c.config, c.entries[idx].copy(), spec, app.key_names[c.entries[idx].key]))
    for c in (c for cs in app_chunks.values() for c in cs):
        for idx in list(c.entries):
            old = (APP << 24) | (c.id << 16) | idx
            if old in copies and old not in kept:
                del c.entries[idx]
    # a configuration left without entries goes (its type spec stays)
    app.chunks = [c for c in app.chunks if not isinstance(c, TypeChunk) or c.entries]
    app_chunks = {t: [c for c in cs if c.entries] for t, cs in app_chunks.items()}

    # files (layouts, drawables, ...) used by more than one package get one copy per package
    path_users = {}
    for c in (c for cs in app_chunks.values() for c in cs):
        for e in c.entries.values():
            if not e.flags & FLAG_COMPLEX and e.dtype == TYPE_STRING:
                path_users.setdefault(pool.strings[e.data], set()).add(APP)
    for pid, items in new_entries.items():
        for it in items:
            e = it[3]
            if not e.flags & FLAG_COMPLEX and e.dtype == TYPE_STRING:
                path_users.setdefault(pool.strings[e.data], set()).add(pid)
    file_ctx = {}  # path -> pid
    dup_path = {}  # (pid, old path) -> new path
    for path, users in path_users.items():
        if path not in files:
            continue
        users = sorted(users, key=lambda p: (p != APP, p))
        file_ctx[path] = users[0]
        for pid in users[1:]:
            base, ext = os.path.splitext(path)
            np = '%s_0x%02x%s' % (base, pid, ext)
            dup_path[(pid, path)] = np
            file_ctx[np] = pid
    dup_index = {}
    for (pid, path), np in dup_path.items():
        dup_index[(pid, path)] = pool.add(np)

    # rewrite references and lay out the new package chunks
    for c in app.chunks:
        if isinstance(c, TypeChunk):
            for e in c.entries.values():
                e.rewrite(resolver(APP))
    out_pkgs = [p for p in pkgs]
    for pid in sorted(new_entries):
        fix = resolver(pid)
        tnames = placed[pid]
        max_t = max(tnames)
        type_names = [tnames.get(t, 'unused%02x' % t) for t in range(1, max_t + 1)]
        keys, key_of = [], {}
        by_type = {}
        for t, e_idx, config, e, spec, kname in new_entries[pid]:
            if kname not in key_of:
                key_of[kname] = len(keys)
                keys.append(kname)
            e.key = key_of[kname]
            if not e.flags & FLAG_COMPLEX and e.dtype == TYPE_STRING:
                path = pool.strings[e.data]
                if (pid, path) in dup_index:
                    e.data = dup_index[(pid, path)]
            e.rewrite(fix)
            by_type.setdefault(t, []).append((e_idx, config, e, spec))
        chunks = []
        for t in sorted(by_type):
            items = by_type[t]
            count = max(i[0] for i in items) + 1
            flags = [0] * count
            configs = []
            for e_idx, config, e, spec in items:
                flags[e_idx] = spec
                if config not in configs:
                    configs.append(config)
            chunks.append(SpecChunk(t, flags))
            for config in configs:
                tc = TypeChunk.__new__(TypeChunk)
                tc.id, tc.flags, tc.config, tc.count = t, 0, config, count
                tc.entries = {e_idx: e for e_idx, cfg, e, spec in items if cfg == config}
                chunks.append(tc)
        jpkg = mappings[pid][0] or ('package0x%02x' % pid)
        out_pkgs.append(new_package(pid, jpkg, type_names, keys, chunks))

    body = pool.build() + b''.join(p.build() for p in out_pkgs)
    new_arsc = struct.pack('<HHII', TABLE, 12, 12 + len(body), len(out_pkgs)) + body

    # compiled XML files
    new_files = {}
    for path, (info, data) in files.items():
        if path == 'resources.arsc' or len(data) < 8 or struct.unpack_from('<HH', data, 0) != (XML, 8):
            continue
        new_files[path] = rewrite_xml(data, resolver(file_ctx.get(path, APP)))
        for (pid, old), np in dup_path.items():
            if old == path:
                new_files[np] = rewrite_xml(data, resolver(pid))
    new_files['resources.arsc'] = new_arsc

    tmp = apk + '.tmp'
    with zipfile.ZipFile(tmp, 'w') as zout:
        for path, (info, data) in files.items():
            zout.writestr(info, new_files.get(path, data))
        for (pid, old), np in sorted(dup_path.items()):
            info = zipfile.ZipInfo(np, date_time=files[old][0].date_time)
            info.compress_type = files[old][0].compress_type
            zout.writestr(info, new_files[np])
    os.replace(tmp, apk)

    # generated R classes
    ctx_of = {jpkg: pid for pid, (jpkg, _) in mappings.items() if jpkg}
    for root, _, fns in os.walk(gen):
        for fn in fns:
            if not fn.endswith('.java'):
                continue
            f = os.path.join(root, fn)
            jpkg = os.path.relpath(root, gen).replace(os.sep, '.')
            fix = resolver(ctx_of.get(jpkg, APP))
            src = open(f, encoding='utf-8').read()
            out = re.sub(r'0x7f[0-9a-fA-F]{6}', lambda m: '0x%08x' % fix(int(m.group(0), 16)), src)
            if out != src:
                open(f, 'w', encoding='utf-8').write(out)
    moved = sum(len(w) for w in copies.values())
    print('arsc-ids: %d resources placed in packages %s' % (moved, ', '.join('0x%02x' % p for p in sorted(new_entries))))


if __name__ == '__main__':
    if len(sys.argv) != 4:
        sys.exit(__doc__)
    main(*sys.argv[1:])
