#!/usr/bin/env python3
"""Brings into the build every file that compiles, and takes out the ones that no longer do, by repeated
normal builds (mvn compile) until one passes; then updates build/excluded-sources.txt.
Candidates: every file but those that build/left-out.txt names (Ant patterns, each with its reason after a '#'),
which stay out on purpose.
usage: tools/grow.py   (takes the build lock that build/full-tree-report.sh takes)"""
import fcntl, fnmatch, os, re, subprocess, sys, time
T0 = time.time()
ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
SRC = os.path.join(ROOT, 'src/main/java')
os.chdir(ROOT)
if not os.environ.get('BUILD_LOCK_HELD'):
    lock = open('/tmp/pelratra-build.lock', 'w'); fcntl.flock(lock, fcntl.LOCK_EX)
sys.path.insert(0, os.path.join(ROOT, 'tools'))
files = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs)
def patterns(path):
    return [l.split('#')[0].strip() for l in open(path) if l.split('#')[0].strip()] if os.path.exists(path) else []
def match(f, p):
    return f.startswith(p[:-2]) if p.endswith('/**') else fnmatch.fnmatch(f, p)
never = {f for f in files for p in patterns('build/left-out.txt') if match(f, p)}
excluded = {f for f in files for p in patterns('build/excluded-sources.txt') if match(f, p)}
# every file that build/left-out.txt does not name is a candidate: the compilers decide, in the passes below
inb = {f for f in files if f not in excluded}
cand = set(files) - never
# a file that imports a class whose file is out stays out too (saves build passes)
by_class = {f.rsplit('.', 1)[0].replace('/', '.'): f for f in files}
imports = {}
for f in cand:
    try: src = open(os.path.join(SRC, f), encoding='utf-8', errors='replace').read()
    except OSError: continue
    imports[f] = {by_class[m] for m in re.findall(r'^import\s+([\w.]+)', src, re.M) if m in by_class}
changed = True
while changed:
    out = {f for f, deps in imports.items() if f in cand and f not in inb and deps - cand}
    changed = bool(out); cand -= out
def write_excludes(inset):
    import importlib.util
    spec = importlib.util.spec_from_file_location('sources', os.path.join(ROOT, 'tools/sources.py'))
    mod = importlib.util.module_from_spec(spec); spec.loader.exec_module(mod)
    mod.write(files, set(files) - inset)
_uses = {}
def uses(f):
    """the classes of the tree that f imports or names in its own package"""
    if f not in _uses:
        try: src = open(os.path.join(SRC, f), encoding='utf-8', errors='replace').read()
        except OSError: src = ''
        pkg = f.rsplit('/', 1)[0].replace('/', '.')
        words = set(re.findall(r'\b[A-Z]\w*', src))
        _uses[f] = set(re.findall(r'^import\s+([\w.]+)', src, re.M)) | {pkg + '.' + w for w in words}
    return _uses[f]
for it in range(1, 40):
    now = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs)
    new_files = set(now) - set(files) - never
    files = now; cand = (cand | new_files) & set(files)
    write_excludes(cand)
    # the compilers leave the classes of a file taken out in target/classes, where the next pass would still find
    # them: remove what this run compiled (the libraries' classes keep their archives' older times)
    for d, _, fs in os.walk('target/classes'):
        for f in fs:
            if f.endswith('.class') and os.path.getmtime(os.path.join(d, f)) >= T0: os.remove(os.path.join(d, f))
    r = subprocess.run(['mvn', '-B', 'compile', '-Denforcer.skip=true'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    open(f'target/grow-pass-{it}.log', 'w').write(out)
    if 'BUILD SUCCESS' in out:
        print(f'pass {it}: build passes with {len(cand)} of {len(files)} files ({len(cand - inb)} in, {len(inb - cand)} out)')
        for f in sorted(cand - inb): print('  in ', f)
        for f in sorted(inb - cand): print('  out', f)
        break
    bad = set()
    for l in out.split('\n'):
        m = re.match(r'^\[ERROR\] (?:file://)?' + re.escape(ROOT) + r'/target/selected-src/(\S+?\.(?:kt|java)):', l)
        if m: bad.add(m.group(1))
    bad &= cand
    # javac names a file's dependents only in a later pass: take out now the files that use a class taken out
    gone = set(bad)
    while gone:
        names = {f.rsplit('.', 1)[0].replace('/', '.') for f in gone}
        gone = {f for f in cand - bad if uses(f) & names}
        bad |= gone
    print(f'pass {it}: {len(bad)} files with errors or using them, out', flush=True)
    if not bad:
        print('\n'.join(l for l in out.split('\n') if 'ERROR' in l)[:4000]); sys.exit(1)
    cand -= bad
