#!/usr/bin/env python3
"""Try to bring first-commit files into the build.

usage (from the root of a checkout): python3 tools/bring-in.py [PATH ...|--all]
PATHs are lines of build-excluded.txt (src/main/java/...); --all tries every listed file but the second
copies (the group "A second copy of a class ..."), which stay out so that one copy is built.
Removes them from build-excluded.txt, compiles (mvn -o -B -pl app compile), puts back each
candidate that has a compile error, and repeats until the build is green. A file already in the
build that then fails is a regression: it is reported and the script stops with exit 2, leaving
build-excluded.txt as it was. Logs: target-bring-in/round-N.log
"""
import os, re, subprocess, sys
EX = 'build-excluded.txt'
orig = open(EX).read().splitlines()
listed = {l for l in orig if l.startswith('src/')}
copies = {l for l in orig[next((n for n, l in enumerate(orig) if l.startswith('# A second copy')), len(orig)):] if l.startswith('src/')}
cands = listed - copies if sys.argv[1:] == ['--all'] else {a for a in sys.argv[1:]}
bad = cands - listed
if bad: print('not listed in', EX, ':', sorted(bad)); sys.exit(1)
os.makedirs('target-bring-in', exist_ok=True)
inside = set(cands)
def write(keep_in):
    open(EX, 'w').write('\n'.join(l for l in orig if l not in keep_in) + '\n')
for rnd in range(1, 80):
    write(inside)
    log = f'target-bring-in/round-{rnd}.log'
    with open(log, 'w') as f:
        rc = subprocess.call(['mvn', '-o', '-B', '-pl', 'app', 'compile'], stdout=f, stderr=subprocess.STDOUT)
    text = open(log, errors='replace').read()
    if rc == 0 and 'BUILD SUCCESS' in text:
        print(f'round {rnd}: green; brought in {len(inside)} of {len(cands)}')
        for p in sorted(inside): print('  in:', p)
        sys.exit(0)
    errlines = '\n'.join(l for l in text.splitlines() if '[ERROR]' in l or l.startswith('e: '))
    failing = set(re.findall(r'build-src/(src/main/java/[^:\[]+\.(?:kt|java))', errlines))
    others = failing - inside
    if not failing or others:
        open(EX, 'w').write('\n'.join(orig) + '\n')
        print(f'round {rnd}: failure outside the candidates (see {log}):')
        for p in sorted(others): print('  REGRESSION:', p)
        if not failing:
            print('\n'.join([l for l in text.splitlines() if 'ERROR' in l][:20]))
        sys.exit(2)
    inside -= failing
    print(f'round {rnd}: {len(failing)} candidates still fail, {len(inside)} left to try')
    if not inside:
        write(set()); print('none of the candidates compiles'); sys.exit(0)
