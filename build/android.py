#!/usr/bin/env python3
"""Android steps of the Maven build, run by exec-maven-plugin at generate-sources.

1. Stages src/main/java and stubs/java into target/staged-java, less build/excluded-sources.txt.
2. Unpacks the AARs that Maven resolved (target/aar-main.txt, target/aar-test.txt): libraries built
   on the old support library go through Jetifier first; classes.jar and libs/*.jar go into
   target/classes (test-only AARs into target/test-classes); res/ is copied with the rewrites that
   aapt v1 needs.
3. Runs aapt over src/main/res, stubs/res and the AARs' res (and assets) into target/resources.ap_ and the app's R,
   then writes one R per library (its own symbols, the app's ids) and the R of the in-tree SDK
   packages that use their own R.
4. Writes Robolectric's test_config.properties.
5. Puts Context and ContextWrapper without the hidden getUser() into target/classes for the compile
   (build/HideApis.java); run with 'after-compile' at process-classes, it takes them out again.
"""
import fnmatch
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.galnorex.pos'
ANDROID_ALL = '15-robolectric-14663667-2'
# In-tree SDK code that uses an R of its own package (com.bratatix.printerlibs has its R.java).
EXTRA_R_PACKAGES = ['com.prirerio.android.sdk', 'com.prideza.gtspl_sdk']
JETIFIER = [('com.android.tools.build.jetifier', 'jetifier-processor', '1.0.0-beta10'),
            ('com.android.tools.build.jetifier', 'jetifier-core', '1.0.0-beta10'),
            ('org.ow2.asm', 'asm', '8.0.1'), ('org.ow2.asm', 'asm-util', '8.0.1'),
            ('org.ow2.asm', 'asm-commons', '8.0.1'), ('org.ow2.asm', 'asm-tree', '8.0.1'),
            ('org.ow2.asm', 'asm-analysis', '8.0.1'), ('org.jdom', 'jdom2', '2.0.6'),
            ('org.jetbrains.kotlin', 'kotlin-stdlib', '1.3.71'), ('com.google.code.gson', 'gson', '2.8.0')]


def run(cmd, **kw):
    res = subprocess.run(cmd, **kw)
    if res.returncode != 0:
        sys.exit('android.py: failed: ' + ' '.join(cmd[:3]) + ' ...')


def read_paths(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def stage_sources():
    patterns = []
    listing = os.path.join(ROOT, 'build', 'excluded-sources.txt')
    for line in open(listing):
        line = line.split('#', 1)[0].strip()
        if line:
            patterns.append(line)
    staged = os.path.join(TARGET, 'staged-java')
    wanted = {}
    for base in ('src/main/java', 'stubs/java'):
        top = os.path.join(ROOT, base)
        for dirpath, _, files in os.walk(top):
            for f in files:
                if not f.endswith(('.java', '.kt')):
                    continue
                full = os.path.join(dirpath, f)
                rel = os.path.relpath(full, ROOT)
                if any(fnmatch.fnmatchcase(rel, p) for p in patterns):
                    continue
                wanted[os.path.relpath(full, top)] = full
    for dirpath, _, files in os.walk(staged):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), staged)
            if rel not in wanted:
                os.remove(os.path.join(dirpath, f))
    for rel, full in wanted.items():
        dest = os.path.join(staged, rel)
        if os.path.exists(dest) and os.path.getmtime(dest) == os.path.getmtime(full) \
                and os.path.getsize(dest) == os.path.getsize(full):
            continue
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copy2(full, dest)


def uses_support_library(aar):
    with zipfile.ZipFile(aar) as z:
        if 'classes.jar' not in z.namelist():
            return False
        with z.open('classes.jar') as data, zipfile.ZipFile(io.BytesIO(data.read())) as jar:
            return any(b'android/support/' in jar.read(entry) for entry in jar.namelist() if entry.endswith('.class'))


def m2_jar(group, artifact, version):
    jar = os.path.join(os.path.expanduser('~/.m2/repository'), group.replace('.', '/'), artifact, version,
                       '%s-%s.jar' % (artifact, version))
    if not os.path.exists(jar):
        run(['mvn', '-q', '-B', 'dependency:get', '-Dartifact=%s:%s:%s' % (group, artifact, version)])
    return jar


def jetify(aars):
    jars = [m2_jar(*coordinates) for coordinates in JETIFIER]
    out_dir = os.path.join(TARGET, 'jetified')
    os.makedirs(out_dir, exist_ok=True)
    args, result = [], {}
    for aar in aars:
        out = os.path.join(out_dir, os.path.normpath(aar).split(os.sep)[-4] + '-' + os.path.basename(aar))
        result[aar] = out
        if not os.path.exists(out):
            args += [aar, out]
    if args:
        run(['java', '-cp', os.pathsep.join(jars), os.path.join(ROOT, 'build', 'Jetify.java')] + args)
    return result


def fix_resources(src, dest):
    """Copies an AAR's res/ with the rewrites that aapt v1 needs against API 29."""
    shutil.rmtree(dest, ignore_errors=True)
    for folder in os.listdir(src):
        m = re.search(r'-v(\d+)(?:-|$)', folder)
        if m and int(m.group(1)) > 29:
            continue
        os.makedirs(os.path.join(dest, folder))
        for f in os.listdir(os.path.join(src, folder)):
            data = open(os.path.join(src, folder, f), 'rb').read()
            if f.endswith('.xml'):
                text = data.decode('utf-8')
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
                text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                text = text.replace('"@id/', '"@+id/')
                text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                data = text.encode('utf-8')
            open(os.path.join(dest, folder, f), 'wb').write(data)


def unpack_aars():
    main = read_paths('aar-main.txt')
    test = [a for a in read_paths('aar-test.txt') if a not in main]
    # AndroidX itself keeps a few android.support classes of its own (e.g. ResultReceiver).
    old = [a for a in main + test if '/androidx/' not in a and uses_support_library(a)]
    jetified = jetify(old) if old else {}
    libraries = []
    for aar, classes_dir in [(a, 'classes') for a in main] + [(a, 'test-classes') for a in test]:
        parts = os.path.normpath(aar).split(os.sep)
        name = '%s-%s' % (parts[-4], os.path.basename(aar)[:-4])
        work = os.path.join(TARGET, 'aar', name)
        source = jetified.get(aar, aar)
        stamp = os.path.join(work, '.unpacked')
        if not os.path.exists(stamp) or open(stamp).read() != source:
            shutil.rmtree(work, ignore_errors=True)
            with zipfile.ZipFile(source) as z:
                z.extractall(work)
            if os.path.isdir(os.path.join(work, 'res')):
                fix_resources(os.path.join(work, 'res'), os.path.join(work, 'res-fixed'))
            open(stamp, 'w').write(source)
        out = os.path.join(TARGET, classes_dir)
        for jar in [os.path.join(work, 'classes.jar')] + sorted(glob.glob(os.path.join(work, 'libs', '*.jar'))):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if entry.endswith('/') or entry.upper().endswith(('.SF', '.RSA', '.DSA')) \
                                or entry == 'META-INF/MANIFEST.MF':
                            continue
                        z.extract(entry, out)
        manifest = open(os.path.join(work, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if classes_dir == 'classes':
            libraries.append((package, work))
    return libraries


def read_symbols(path):
    """R.txt lines: (type, kind, name) -> line."""
    symbols = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, symbols, names, path):
    by_kind = {}
    for kind, name in names:
        if (kind, name) in symbols:
            by_kind.setdefault(kind, []).append(name)
    lines = ['/* Written by build/android.py from aapt\'s symbols. */', 'package %s;' % package, '',
             'public final class R {']
    for kind in sorted(by_kind):
        lines.append('    public static final class %s {' % kind)
        for name in sorted(by_kind[kind]):
            java_type, value = symbols[(kind, name)]
            if java_type == 'int[]':
                value = value.strip('{} ')
                lines.append('        public static final int[] %s = { %s };' % (name, value))
            else:
                lines.append('        public static final int %s = %s;' % (name, value))
        lines.append('    }')
    lines.append('}')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def run_aapt(libraries):
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    symbols_dir = os.path.join(TARGET, 'aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK_RES, '--output-text-symbols', symbols_dir,
           '-F', os.path.join(TARGET, 'resources.ap_')]
    for res in [os.path.join(ROOT, 'src', 'main', 'res'), os.path.join(ROOT, 'stubs', 'res')] + \
            [os.path.join(work, 'res-fixed') for _, work in libraries]:
        if os.path.isdir(res):
            cmd += ['-S', res]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    for folder in [assets] + [os.path.join(work, 'assets') for _, work in libraries]:
        if os.path.isdir(folder):
            cmd += ['-A', folder]
    run(cmd)
    symbols = read_symbols(os.path.join(symbols_dir, 'R.txt'))
    every = list(symbols)
    for package in EXTRA_R_PACKAGES:
        write_r(package, symbols, every, os.path.join(gen, package.replace('.', '/'), 'R.java'))
    done = {APP_PACKAGE}
    for package, work in libraries:
        r_txt = os.path.join(work, 'R.txt')
        if package in done or not os.path.exists(r_txt):
            continue
        done.add(package)
        write_r(package, symbols, list(read_symbols(r_txt)), os.path.join(gen, package.replace('.', '/'), 'R.java'))
    return manifest


def write_test_config(manifest):
    folder = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


HIDDEN = ['android/content/Context.class', 'android/content/ContextWrapper.class']


def hide_apis():
    """Puts Context and ContextWrapper without their hidden getUser() first on the compile class path."""
    android_all = m2_jar('org.robolectric', 'android-all', ANDROID_ALL)
    run(['java', '-cp', m2_jar('org.ow2.asm', 'asm', '9.7'), os.path.join(ROOT, 'build', 'HideApis.java'),
         android_all, os.path.join(TARGET, 'classes')])


def main():
    if sys.argv[1:] == ['after-compile']:
        # The tests run on Robolectric's own Android classes.
        for name in HIDDEN:
            path = os.path.join(TARGET, 'classes', name)
            if os.path.exists(path):
                os.remove(path)
        return
    stage_sources()
    hide_apis()
    libraries = unpack_aars()
    manifest = run_aapt(libraries)
    write_test_config(manifest)


if __name__ == '__main__':
    main()
