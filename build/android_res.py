#!/usr/bin/env python3
"""Build step: unpacks the AARs that Maven copied, puts their classes on the class path,
rewrites their resources so that Debian's aapt (v1) can link them, and runs one aapt
package that makes R for the app and every library package and the resource package
Robolectric loads.  Usage: android_res.py <basedir> <build directory>"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
aars = sorted(glob.glob(os.path.join(target, 'aars', '*.aar')))
unpacked = os.path.join(target, 'aar')
classes = os.path.join(target, 'classes')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(base, 'src', 'main', 'res')
r_dir = os.path.join(target, 'generated-sources', 'r')
apk = os.path.join(target, 'resources.ap_')
os.makedirs(os.path.join(target, 'assets'), exist_ok=True)
os.makedirs(classes, exist_ok=True)

def newest(paths):
    t = 0
    for p in paths:
        for root, _, files in os.walk(p):
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(root, f)))
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
    return t

if os.path.exists(apk) and os.path.isdir(r_dir) and os.path.getmtime(apk) > newest([app_res, manifest] + aars) \
        and os.path.exists(os.path.join(classes, 'androidx')):
    sys.exit(0)

shutil.rmtree(unpacked, ignore_errors=True)
macro_def = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)

def rewrite_values(text, macros):
    text = macro_def.sub('', text)
    text = re.sub(r'<id\s+name=', '<item type="id" name=', text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([0-9.]+%)</dimen>',
                  r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    return text

def rewrite_other(text):
    text = re.sub(r'"@id/', '"@+id/', text)
    return text

res_dirs, packages = [], []
for aar in aars:
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if not member.startswith('META-INF/'):
                        z.extract(member, classes)
    res = os.path.join(out, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for k, v in macro_def.findall(open(f, encoding='utf-8').read()):
            macros[k] = v.strip()
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            text = open(p, encoding='utf-8').read()
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
            if os.path.basename(root).startswith('values'):
                text = rewrite_values(text, macros)
            else:
                text = rewrite_other(text)
            open(p, 'w', encoding='utf-8').write(text)
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()).group(1)
    res_dirs.append(res)
    if pkg not in packages:
        packages.append(pkg)

shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
       '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', app_res]
for r in res_dirs:
    cmd += ['-S', r]
cmd += ['-J', r_dir, '-F', apk, '--extra-packages', ':'.join(packages)]
subprocess.run(cmd, check=True)
