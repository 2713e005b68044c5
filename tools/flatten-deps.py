#!/usr/bin/env python3
"""Dev-time helper (not part of the build): Gradle-like resolution of Android deps.
Reads roots "g:a:v" from argv, walks POMs (compile+runtime scopes), picks the HIGHEST
requested version per g:a (Gradle semantics, unlike Maven's nearest-wins), reads each
selected artifact's <packaging> to tell aar from jar, and prints a flat <dependency>
list with <exclusions><exclusion>*:*</exclusion></exclusions>, for pasting into android-deps/pom.xml.
Usage: python3 tools/flatten-deps.py $(cat tools/roots.txt)"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
def pom_path(g, a, v): return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
def fetch(gavs):
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not gavs: return
    items = ''.join(f"<artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type></artifactItem>" for g, a, v in gavs)
    d = tempfile.mkdtemp()
    open(f'{d}/pom.xml', 'w').write(f"""<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version>
<build><plugins><plugin><groupId>org.apache.maven.plugins</groupId><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version>
<configuration><outputDirectory>{d}/out</outputDirectory><artifactItems>{items}</artifactItems></configuration></plugin></plugins></build></project>""")
    subprocess.run(['mvn', '-B', '-q', '-f', f'{d}/pom.xml', 'dependency:copy'], stdout=subprocess.DEVNULL)
def vkey(v):
    parts = re.split(r'[.\-]', v); out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            q = {'alpha': 0, 'beta': 1, 'rc': 2}.get(re.sub(r'\d+', '', p).lower(), 0)
            n = int(re.sub(r'\D', '', p) or 0); out.append((1, q, n))
    return out + [(1.5, 0, 0)]  # release > qualifiers
pomcache = {}
def read(g, a, v):
    k = (g, a, v)
    if k in pomcache: return pomcache[k]
    p = pom_path(g, a, v)
    if not os.path.exists(p): pomcache[k] = None; return None
    r = ET.parse(p).getroot()
    t = lambda e, n: (e.find(NS + n).text.strip() if e.find(NS + n) is not None and e.find(NS + n).text else None)
    props = {'project.version': v, 'pom.version': v, 'project.groupId': g}
    pe = r.find(NS + 'properties')
    if pe is not None:
        for c in pe: props[c.tag.replace(NS, '')] = (c.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s) if s else s
    deps = []
    ds = r.find(NS + 'dependencies')
    for d in (ds if ds is not None else []):
        sc = t(d, 'scope') or 'compile'
        if sc not in ('compile', 'runtime') or t(d, 'optional') == 'true': continue
        dv = sub(t(d, 'version') or '')
        m = re.match(r'^[\[(]([^,\])]+)', dv)
        if m: dv = m.group(1)
        if not dv or '$' in dv: print(f'WARN unresolved version {g}:{a}:{v} -> {t(d,"groupId")}:{t(d,"artifactId")} {dv}', file=sys.stderr); continue
        deps.append((sub(t(d, 'groupId')), sub(t(d, 'artifactId')), dv))
    pomcache[k] = (t(r, 'packaging') or 'jar', deps)
    return pomcache[k]
roots = [tuple(x.split(':')[:3]) for x in sys.argv[1:]]
sel = {(g, a): v for g, a, v in roots}
while True:
    req = {}; seen = set(); todo = list(roots); missing = []
    while todo:
        g, a, _ = todo.pop(); v = sel[(g, a)]
        if (g, a) in seen: continue
        seen.add((g, a)); info = read(g, a, v)
        if info is None: missing.append((g, a, v)); continue
        for dg, da, dv in info[1]:
            req.setdefault((dg, da), []).append(dv); todo.append((dg, da, dv))
            if (dg, da) not in sel: sel[(dg, da)] = dv
    if missing: fetch(missing); pomcache.clear(); continue
    new = dict(sel)
    for ga, vs in req.items():
        cands = vs + ([sel[ga]] if ga in [(g, a) for g, a, _ in roots] else [])
        new[ga] = max(cands, key=vkey)
    new = {ga: v for ga, v in new.items() if ga in seen}
    if new == sel: break
    sel = new
for (g, a), v in sorted(sel.items()):
    pk = read(g, a, v)[0]
    if pk == 'pom' or a == 'kotlin-stdlib-common': continue  # KMP roots and the old common stdlib: not on the class path
    typ = '<type>aar</type>' if pk == 'aar' else ''
    print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
