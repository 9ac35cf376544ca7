#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks the AARs that Maven copied to <build>/aars: classes.jar and libs/*.jar into <build>/classes
   (androidx.test ones into <build>/test-aar-classes), and reads each AAR's package and R.txt.
2. Merges the AARs' res/ folders with src/main/res into one tree that Debian's aapt accepts.
3. Runs aapt: the resource apk Robolectric loads, and the symbol table.
4. Writes R classes: the app package in full, each of the app's other R/R2 packages (build/r-packages.txt)
   as a subclass of it, and each library package with the symbols of its own R.txt.
5. Links the sources the build compiles (build/sources/*.list, stubs/java) into <build>/app-src.
"""
import os, re, sys, shutil, zipfile, subprocess, hashlib
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
APP_PACKAGE = 'com.elbevik.app.klxt.student'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
ET.register_namespace('android', ANDROID_NS)
ET.register_namespace('app', 'http://schemas.android.com/apk/res-auto')
ET.register_namespace('tools', 'http://schemas.android.com/tools')

AARS = os.path.join(OUT, 'aars')
EXPLODED = os.path.join(OUT, 'aar-exploded')
CLASSES = os.path.join(OUT, 'classes')
TEST_AAR_CLASSES = os.path.join(OUT, 'test-aar-classes')
MERGED = os.path.join(OUT, 'merged-res')
GEN = os.path.join(OUT, 'generated-sources', 'r')
APP_SRC = os.path.join(OUT, 'app-src')
# AARs whose code must not reach the app's class path (replaced by a stand-in in stubs/)
SKIP_CLASSES = ('com.tencent.mmkv',)


def log(*a):
    print('[prepare]', *a, flush=True)


def unpack_aars():
    libs = []
    os.makedirs(EXPLODED, exist_ok=True)
    names = sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []
    newest = {}  # an earlier build's copy of another version stays in the folder: take the newest copy
    for f in names:
        m = re.match(r'(.*)-\d[^-]*\.aar$', f)
        if m and (m.group(1) not in newest or os.path.getmtime(os.path.join(AARS, f)) >
                  os.path.getmtime(os.path.join(AARS, newest[m.group(1)]))):
            newest[m.group(1)] = f
    for f in names:
        if not f.endswith('.aar') or f not in newest.values():
            continue
        dest = os.path.join(EXPLODED, f[:-4])
        src = os.path.join(AARS, f)
        stamp = os.path.join(dest, '.stamp')
        if not os.path.exists(stamp):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(src) as z:
                z.extractall(dest)
            open(stamp, 'w').close()
        manifest = os.path.join(dest, 'AndroidManifest.xml')
        pkg = ET.parse(manifest).getroot().get('package') if os.path.exists(manifest) else None
        test_only = f.startswith('androidx.test')
        skip = f.startswith(SKIP_CLASSES)
        target = TEST_AAR_CLASSES if test_only else CLASSES
        jars = [os.path.join(dest, 'classes.jar')]
        libdir = os.path.join(dest, 'libs')
        if os.path.isdir(libdir):
            jars += [os.path.join(libdir, j) for j in sorted(os.listdir(libdir)) if j.endswith('.jar')]
        if not skip:
            cstamp = os.path.join(target, '.aar-' + f)
            if not os.path.exists(cstamp):
                os.makedirs(target, exist_ok=True)
                for j in jars:
                    if os.path.exists(j):
                        with zipfile.ZipFile(j) as z:
                            for n in z.namelist():
                                if n.endswith('.class') or not (n.startswith('META-INF/') or n.endswith('/')):
                                    if n.startswith('META-INF/') and not n.startswith('META-INF/services'):
                                        continue
                                    z.extract(n, target)
                open(cstamp, 'w').close()
        res = os.path.join(dest, 'res')
        rtxt = os.path.join(dest, 'R.txt')
        libs.append({'name': f, 'pkg': pkg, 'res': res if os.path.isdir(res) else None,
                     'rtxt': rtxt if os.path.exists(rtxt) else None})
    return libs


# ---------------------------------------------------------------- resource merge

def qualifier_version(folder):
    m = re.search(r'-v(\d+)(?:-|$)', folder)
    return int(m.group(1)) if m else 0


def lib_priority(lib):
    n = lib['name']
    if n.startswith('com.android.support'):
        return 2
    return 1


class Merger:
    def __init__(self):
        self.values = {}        # qualifier folder -> list of elements (in order)
        self.seen = set()       # (folder, type, name)
        self.attrs = {}         # attr name -> element (top level, default folder)
        self.styleables = {}    # name -> list of attr names
        self.macros = {}
        self.files = {}         # (folder, basename) -> path
        self.ids = set()
        self.referenced_ids = set()
        self.fractions = set()

    def add_res_dir(self, res):
        for folder in sorted(os.listdir(res)):
            path = os.path.join(res, folder)
            if not os.path.isdir(path) or qualifier_version(folder) > 29:
                continue
            if folder.startswith('values'):
                for vf in sorted(os.listdir(path)):
                    if vf.endswith('.xml'):
                        self.add_values(folder, os.path.join(path, vf))
            else:
                for rf in sorted(os.listdir(path)):
                    key = (folder, rf.split('.')[0])
                    if key not in self.files:
                        self.files[key] = os.path.join(path, rf)

    def add_values(self, folder, path):
        try:
            root = ET.parse(path).getroot()
        except ET.ParseError as e:
            log('skip bad values file', path, e)
            return
        for el in list(root):
            tag = el.tag
            if not isinstance(tag, str) or tag in ('eat-comment', 'public', 'java-symbol', 'skip', 'add-resource'):
                continue
            name = el.get('name')
            if name is None:
                continue
            if tag == 'macro':
                self.macros.setdefault(name, (el.text or '').strip())
                continue
            if tag == 'attr':
                if name.startswith('android:'):
                    continue
                if name not in self.attrs or (not self.attrs[name].get('format') and len(self.attrs[name]) == 0
                                              and (el.get('format') or len(el))):
                    self.attrs[name] = el
                continue
            if tag == 'declare-styleable':
                lst = self.styleables.setdefault(name, [])
                for a in el:
                    if a.tag != 'attr':
                        continue
                    an = a.get('name')
                    if not an.startswith('android:'):
                        if an not in self.attrs or (len(self.attrs[an]) == 0 and not self.attrs[an].get('format')
                                                    and (a.get('format') or len(a))):
                            self.attrs[an] = a
                    if an not in lst:
                        lst.append(an)
                continue
            if tag == 'id' or (tag == 'item' and el.get('type') == 'id'):
                self.ids.add(name)
                continue
            rtype = el.get('type') if tag == 'item' else tag
            if rtype in ('string-array', 'integer-array'):
                rtype = 'array'
            key = (folder, rtype, name)
            if key in self.seen:
                continue
            self.seen.add(key)
            if tag == 'dimen' and (el.text or '').strip().endswith('%'):
                self.fractions.add(name)
                el = ET.Element('item', {'type': 'fraction', 'name': name})
                el.text = root.find("dimen[@name='%s']" % name).text.strip()
            self.values.setdefault(folder, []).append(el)

    def fix_text(self, s):
        if s and '@dimen/' in s and self.fractions:
            s = re.sub(r'@dimen/([\w.]+)', lambda m: ('@fraction/' if m.group(1) in self.fractions else '@dimen/')
                       + m.group(1), s)
        if s and '@macro/' in s:
            s = re.sub(r'@macro/([\w.]+)', lambda m: self.macros.get(m.group(1), m.group(0)), s)
            if '@macro/' in s:
                s = re.sub(r'@macro/([\w.]+)', lambda m: self.macros.get(m.group(1), m.group(0)), s)
        return s

    def scan_ids(self, text):
        for m in re.finditer(r'@\+?id/([\w.]+)', text):
            self.referenced_ids.add(m.group(1))

    def write(self, out):
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        # plain files
        for (folder, base), src in self.files.items():
            d = os.path.join(out, folder)
            os.makedirs(d, exist_ok=True)
            dst = os.path.join(d, os.path.basename(src))
            if src.endswith('.xml'):
                text = open(src, encoding='utf-8').read()
                text = re.sub(r'\s(?:android|app):lStar="[^"]*"', '', text)
                text = self.fix_text(text)
                self.scan_ids(text)
                open(dst, 'w', encoding='utf-8').write(text)
            else:
                shutil.copyfile(src, dst)
        # values
        for folder, els in self.values.items():
            root = ET.Element('resources')
            for el in els:
                el = self.clean(el)
                if el is not None:
                    root.append(el)
            self.write_xml(root, os.path.join(out, folder, 'merged.xml'))
        root = ET.Element('resources')
        for name, el in self.attrs.items():
            a = ET.Element('attr', dict(el.attrib))
            for c in el:
                a.append(c)
            root.append(a)
        for name, lst in self.styleables.items():
            s = ET.SubElement(root, 'declare-styleable', {'name': name})
            for an in lst:
                if an == 'android:lStar':
                    continue
                ET.SubElement(s, 'attr', {'name': an})
        for i in sorted(self.ids | self.referenced_ids):
            ET.SubElement(root, 'item', {'type': 'id', 'name': i})
        self.write_xml(root, os.path.join(out, 'values', 'merged-attrs.xml'))

    def clean(self, el):
        el = ET.fromstring(ET.tostring(el))
        if el.tag == 'style':
            for item in list(el):
                if item.get('name') in ('android:lStar',):
                    el.remove(item)
        for e in el.iter():
            if e.text:
                e.text = self.fix_text(e.text)
                self.scan_ids(e.text)
        return el

    @staticmethod
    def write_xml(root, path):
        os.makedirs(os.path.dirname(path), exist_ok=True)
        ET.ElementTree(root).write(path, encoding='utf-8', xml_declaration=True)


def merge_resources(libs):
    m = Merger()
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    if os.path.isdir(app_res):
        m.add_res_dir(app_res)
    for lib in sorted([l for l in libs if l['res']], key=lib_priority):
        m.add_res_dir(lib['res'])
    m.write(MERGED)


def run_aapt():
    os.makedirs(GEN, exist_ok=True)
    symdir = os.path.join(OUT, 'aapt-symbols')
    os.makedirs(symdir, exist_ok=True)
    jdir = os.path.join(OUT, 'aapt-java')
    shutil.rmtree(jdir, ignore_errors=True)
    os.makedirs(jdir)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M',
           os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), '-S', MERGED, '-I', FRAMEWORK_RES,
           '-J', jdir, '--output-text-symbols', symdir, '-F', os.path.join(OUT, 'resources.ap_')]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    return os.path.join(symdir, 'R.txt')


# ---------------------------------------------------------------- R classes

LSTAR = 0x01010647


def read_rtxt(path):
    syms = {}
    for line in open(path, encoding='utf-8'):
        parts = line.strip().split(' ', 3)
        if len(parts) < 4:
            continue
        jtype, rtype, name, value = parts
        syms[(rtype, name)] = (jtype, value)
    return syms


def add_lstar(syms):
    """aapt links against API 29, which has no android:lStar; put it back into the styleables that use it."""
    for (rtype, name), (jtype, value) in list(syms.items()):
        if rtype == 'styleable' and jtype == 'int[]' and ('styleable', name + '_alpha') in syms \
                and name == 'ColorStateListItem' and ('styleable', name + '_android_lStar') not in syms:
            ids = [int(v, 16) for v in value.strip('{} ').split(',') if v.strip()]
            attrnames = sorted([(int(v[1]), n) for (t, n), v in syms.items()
                                if t == 'styleable' and n.startswith(name + '_') and v[0] == 'int'])
            pairs = [(ids[i], n) for i, n in attrnames]
            pairs.append((LSTAR, name + '_android_lStar'))
            pairs.sort()
            syms[(rtype, name)] = ('int[]', '{ ' + ', '.join('0x%08x' % p[0] for p in pairs) + ' }')
            for i, (_, n) in enumerate(pairs):
                syms[('styleable', n)] = ('int', str(i))
    return syms


def java_r(pkg, syms, cls='R', final_class=True):
    by_type = {}
    for (rtype, name), (jtype, value) in syms.items():
        by_type.setdefault(rtype, []).append((name, jtype, value))
    out = ['/* Generated by build/prepare.py from the merged resources. */', 'package %s;' % pkg, '',
           'public %sclass %s {' % ('final ' if final_class else '', cls)]
    for rtype in sorted(by_type):
        out.append('  public static final class %s {' % rtype)
        for name, jtype, value in sorted(by_type[rtype]):
            if jtype == 'int[]':
                value = value.strip()
                out.append('    public static final int[] %s = %s;' % (name, value))
            else:
                out.append('    public static final int %s = %s;' % (name, value))
        out.append('  }')
    out.append('}')
    return '\n'.join(out) + '\n'


def write_java(pkg, cls, text):
    d = os.path.join(GEN, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    path = os.path.join(d, cls + '.java')
    if not os.path.exists(path) or open(path, encoding='utf-8').read() != text:
        open(path, 'w', encoding='utf-8').write(text)
    return path


def write_r_classes(rtxt, libs):
    shutil.rmtree(GEN, ignore_errors=True)
    syms = add_lstar(read_rtxt(rtxt))
    write_java(APP_PACKAGE, 'R', java_r(APP_PACKAGE, syms, final_class=False))
    listed = os.path.join(ROOT, 'build', 'r-packages.txt')
    for line in open(listed, encoding='utf-8') if os.path.exists(listed) else []:
        line = line.strip()
        if not line or line.startswith('#'):
            continue
        pkg, cls = line.rsplit('.', 1)
        if pkg == APP_PACKAGE and cls == 'R':
            continue
        write_java(pkg, cls, '/* Generated by build/prepare.py: the app\'s resources under this package. */\n'
                   'package %s;\n\npublic final class %s extends %s.R {\n}\n' % (pkg, cls, APP_PACKAGE))
    done = {APP_PACKAGE}
    for lib in libs:
        pkg = lib['pkg']
        if not pkg or pkg in done or not lib['rtxt']:
            continue
        lsyms = {}
        for key in read_rtxt(lib['rtxt']):
            if key in syms:
                lsyms[key] = syms[key]
        if not lsyms and os.path.getsize(lib['rtxt']) > 0:
            continue
        done.add(pkg)
        write_java(pkg, 'R', java_r(pkg, lsyms))


# ---------------------------------------------------------------- sources

def link_sources():
    shutil.rmtree(APP_SRC, ignore_errors=True)
    os.makedirs(APP_SRC)
    base = os.path.join(ROOT, 'src', 'main', 'java')
    files = []
    lists = os.path.join(ROOT, 'build', 'sources')
    for lf in sorted(os.listdir(lists)) if os.path.isdir(lists) else []:
        if lf.endswith('.list'):
            for line in open(os.path.join(lists, lf), encoding='utf-8'):
                line = line.strip()
                if line and not line.startswith('#'):
                    files.append((os.path.join(base, line), line))
    # a developer's work in progress: EXTRA_SOURCE_LISTS=/tmp/a.list,/tmp/b.list (paths under src/main/java)
    for lf in filter(None, os.environ.get('EXTRA_SOURCE_LISTS', '').split(',')):
        for line in open(lf, encoding='utf-8'):
            line = line.strip()
            if line and not line.startswith('#') and (os.path.join(base, line), line) not in files:
                files.append((os.path.join(base, line), line))
    stubs = os.path.join(ROOT, 'stubs', 'java')
    for dp, dn, fn in os.walk(stubs):
        for f in fn:
            if f.endswith('.java'):
                p = os.path.join(dp, f)
                files.append((p, os.path.relpath(p, stubs)))
    missing = [src for src, rel in files if not os.path.exists(src)]
    if missing:
        sys.exit('listed sources missing: %s' % missing[:10])
    for src, rel in files:
        dst = os.path.join(APP_SRC, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        if os.path.lexists(dst):
            sys.exit('source listed twice: %s' % rel)
        os.symlink(src, dst)
    log(len(files), 'sources linked')


def write_test_config():
    d = os.path.join(OUT, 'test-config', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'test_config.properties'), 'w').write(
        'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' % (
            os.path.join(OUT, 'resources.ap_'), os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
            APP_PACKAGE))


def jetify_arouter_compiler():
    """The app's own build ran arouter-compiler jetified: its processors test @Route classes against
    android.support.v4.app.Fragment, and this app's fragments are androidx ones. Rewrite that class-file
    constant (a length-prefixed UTF8 entry) to androidx.fragment.app.Fragment in a copy of the jar."""
    src = os.path.join(OUT, 'processor', 'arouter-compiler-1.5.2.jar')
    dst = os.path.join(OUT, 'processor', 'arouter-compiler-1.5.2-jetified.jar')
    if not os.path.exists(src) or os.path.exists(dst):
        return
    old, new = b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, 'w', zipfile.ZIP_DEFLATED) as zout:
        for item in zin.infolist():
            data = zin.read(item.filename)
            if item.filename.endswith('.class'):
                data = data.replace(len(old).to_bytes(2, 'big') + old, len(new).to_bytes(2, 'big') + new)
            zout.writestr(item, data)


def main():
    jetify_arouter_compiler()
    # arouter-compiler refuses to recreate its route classes left by an earlier (failed) compile
    shutil.rmtree(os.path.join(OUT, 'generated-sources', 'annotations'), ignore_errors=True)
    libs = unpack_aars()
    merge_resources(libs)
    rtxt = run_aapt()
    write_r_classes(rtxt, libs)
    link_sources()
    write_test_config()
    log('done:', len(libs), 'AARs')


if __name__ == '__main__':
    main()
