#!/usr/bin/env python3
"""Maintains build/excluded-sources.txt (the files of src/main/java that are out of the build), kept compact:
a folder whose files are all out is one 'folder/**' line.
usage: tools/sources.py include PATH...   bring files (or folders) into the build
       tools/sources.py exclude PATH...   take them out
       tools/sources.py list-in           print the files in the build
PATHs are relative to src/main/java (a src/main/java/ prefix is stripped)."""
import os, sys, fnmatch
ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
SRC, LIST = os.path.join(ROOT, 'src/main/java'), os.path.join(ROOT, 'build/excluded-sources.txt')
def all_files():
    out = []
    for d, _, fs in os.walk(SRC):
        for f in fs: out.append(os.path.relpath(os.path.join(d, f), SRC))
    return sorted(out)
def read_excluded(files):
    pats = [l.strip() for l in open(LIST) if l.strip()]
    ex = set()
    for p in pats:
        if p.endswith('/**'): ex.update(f for f in files if f.startswith(p[:-2]))
        elif any(c in p for c in '*?'): ex.update(fnmatch.filter(files, p))
        elif p in files: ex.add(p)
    return ex
def write(files, ex):
    by_dir = {}
    for f in files:
        parts = f.split('/')
        for i in range(1, len(parts)): by_dir.setdefault('/'.join(parts[:i]), []).append(f)
    lines, covered = [], set()
    for d in sorted(by_dir, key=lambda d: (d.count('/'), d)):
        if any(d.startswith(c + '/') for c in covered): continue
        if all(f in ex for f in by_dir[d]): covered.add(d); lines.append(d + '/**')
    for f in sorted(ex):
        if not any(f.startswith(c + '/') for c in covered): lines.append(f)
    open(LIST, 'w').write(''.join(l + '\n' for l in sorted(lines)) or 'nothing/is/excluded\n')
def main():
    cmd, paths = sys.argv[1], [p.replace('src/main/java/', '', 1).rstrip('/') for p in sys.argv[2:]]
    files = all_files(); ex = read_excluded(files)
    sel = {f for f in files for p in paths if f == p or f.startswith(p + '/')}
    if cmd == 'include': ex -= sel
    elif cmd == 'exclude': ex |= sel
    elif cmd == 'list-in': print('\n'.join(f for f in files if f not in ex)); return
    write(files, ex)
    print(f'{len(files) - len(ex)} of {len(files)} files in the build')
if __name__ == "__main__": main()
