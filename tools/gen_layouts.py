#!/usr/bin/env python3
"""Writes the layouts and view ids that the code uses and src/main/res lacks.

Reads every R.layout.NAME and R.id.NAME of the app's R in src/main/java (and the numeric ids
that src/main/stable-ids.txt names). A missing layout gets
the views that the classes inflating it look up (findViewById, RemoteViews setters, fragment
containers), in the order they are first looked up, each typed by the most specific of the code's
generic argument, cast and declared type (a view declared only as View takes the type its calls
imply: setText, setImageResource, layoutManager ...; where classes disagree, the inflating class's
lookups win over a view holder's); a view holder that is handed the inflated view adds its lookups.
An activity's own lookups (no receiver, this, its window, its fragment manager) go to the layout it
sets, else to its base activity's: the frames it inflates its own layouts into (inflate(L, frame))
go to the base layout, its other lookups to the layout it inflated there. Views that
BottomSheetBehavior.from takes sit in a CoordinatorLayout with that behaviour. Hand-written layouts
(activity content, base layouts) that lack ids their activities look up are listed, for mending by
hand, with the views whose types the code's classes disagree about. Missing ids that fall in no
written layout go to values/ids_gen.xml. Only files this script wrote (second line MARK) are
rewritten or removed; nothing else is touched. Libraries' resources are read from target/aars,
so run it after a build:  python3 tools/gen_layouts.py [--res DIR]
"""
import bisect, glob, os, re, struct, sys, zipfile
from collections import defaultdict

ROOT = os.path.normpath(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
JAVA, STUBS = os.path.join(ROOT, "src/main/java"), os.path.join(ROOT, "stubs")
RES = sys.argv[sys.argv.index("--res") + 1] if "--res" in sys.argv else os.path.join(ROOT, "src/main/res")
MARK = "<!-- written by tools/gen_layouts.py from %s -->"
HEAD = '<?xml version="1.0" encoding="utf-8"?>\n'
NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
APP_PKGS = {"com.velrevan.search"} | set(re.search(r"<app.extra.packages>(.*?)<", open(
    os.path.join(ROOT, "pom.xml")).read()).group(1).split(":"))
NUMERIC = {int(v, 16): "com.velrevan.search.R.%s.%s" % (k, n) for k, n, v in re.findall(
    r":(layout|id)/(\w+) = 0x(\w+)", open(os.path.join(ROOT, "src/main/stable-ids.txt")).read())}
TYPE = r"[A-Za-z_][\w.]*(?:<[^;{}()]*?>)?"
ABSTRACT_MAP = {"ViewGroup": "FrameLayout", "AdapterView": "ListView", "AbsListView": "ListView",
                "CompoundButton": "CheckBox", "AbsSeekBar": "SeekBar", "AbsSpinner": "Spinner",
                "AdapterViewAnimator": "AdapterViewFlipper"}
REMOTE_OK = {"FrameLayout", "LinearLayout", "RelativeLayout", "GridLayout", "AnalogClock", "Button",
             "Chronometer", "ImageButton", "ImageView", "ProgressBar", "TextView", "ViewFlipper",
             "ListView", "GridView", "StackView", "AdapterViewFlipper"}
# calls that look a view up by id, with the type the call implies
LOOKUP = re.compile(r"\b(findViewById|requireViewById|findViewCached|setTextViewText|setTextColor|"
                    r"setImageViewResource|setImageViewBitmap|setViewVisibility|setOnClickPendingIntent|"
                    r"setInt|findFragmentById|replace|add)\s*(?:<\s*(" + TYPE + r")\s*\??\s*>)?\s*\(\s*"
                    r"(?:\w+\s*,\s*)?((?:[a-z_]\w*\.)*)R\s*\.\s*id\s*\.\s*(\w+)\s*[,)]")
CALL_TYPE = {"setTextViewText": "TextView", "setTextColor": "TextView", "setImageViewResource": "ImageView",
             "setImageViewBitmap": "ImageView", "findFragmentById": "FrameLayout", "replace": "FrameLayout",
             "add": "FrameLayout"}
RREF = re.compile(r"(?<![\w$])((?:[a-z_]\w*\.)*)R\s*\.\s*(id|layout)\s*\.\s*(\w+)")
STRIP = re.compile(r'//[^\n]*|/\*.*?\*/|""".*?"""|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'', re.S)
CLASS = re.compile(r"(?<![\w.:])(?:(abstract|sealed|open|data|inner|enum|annotation|public|private|protected|internal|static|final)\s+)*"
                   r"(class|interface|object)\s+(\w+)")
ROW_METHODS = r"onCreateViewHolder|getView|getDropDownView|instantiateItem|getGroupView|getChildView|newView"


def blank(m):
    return re.sub(r"[^\n]", " ", m.group(0))


class Src:
    """One source file: stripped text, package, imports, classes and their member blocks."""

    def __init__(self, path):
        self.path, raw = path, open(path, encoding="utf-8", errors="replace").read()
        t = STRIP.sub(blank, raw)
        if path.startswith(JAVA):  # numeric ids of the first build's tables stand for their names
            t = re.sub(r"\b(?:0x7f[0-9a-fA-F]{6}|21[34]\d{7})\b", lambda m: NUMERIC.get(int(m.group(0), 0), m.group(0)), t)
        self.t = t
        self.kt = path.endswith(".kt")
        m = re.search(r"^\s*package\s+([\w.]+)", t, re.M)
        self.pkg = m.group(1) if m else ""
        self.imports, self.wild = {}, [self.pkg]
        for q, star, alias in re.findall(r"^\s*import\s+(?:static\s+)?([\w.]+?)(\.\*)?(?:\s+as\s+(\w+))?\s*;?\s*$", t, re.M):
            if star:
                self.wild.append(q)
            else:
                self.imports[alias or q.rsplit(".", 1)[-1]] = q
        r = self.imports.get("R")
        self.app_r = r is None or r.rsplit(".", 1)[0] in APP_PKGS
        # braces: open -> close, and each open's parent open
        self.close, self.parent, stack = {}, {}, []
        for m in re.finditer(r"[{}]", t):
            i = m.start()
            if t[i] == "{":
                self.parent[i] = stack[-1] if stack else -1
                stack.append(i)
            elif stack:
                self.close[stack.pop()] = i
        self.opens = sorted(self.close)
        self.children = defaultdict(list)
        for o in self.opens:
            self.children[self.parent[o]].append(o)
        self.classes = []  # [name, fqn, body_open, body_close, header, kind, mods]
        for m in CLASS.finditer(t):
            o = self.body(m.end())
            hdr = t[m.end():o if o >= 0 else m.end() + 300]
            s, e = (o, self.close.get(o, len(t))) if o >= 0 else (m.end(), m.end())
            self.classes.append([m.group(3), None, s, e, hdr, m.group(2), m.group(0)])
        for c in self.classes:
            outer = [o for o in self.classes if o[2] < c[2] < o[3]]
            c[1] = ".".join([self.pkg] * bool(self.pkg) + [o[0] for o in sorted(outer, key=lambda o: o[2])] + [c[0]])
        self.local = {c[0]: c[1] for c in self.classes}

    def body(self, i):
        """Index of the class body's '{' after a class header, -1 when it has none."""
        depth, t = 0, self.t
        while i < len(t):
            c = t[i]
            if c in "(<":
                depth += 1
            elif c in ")>":
                depth -= 1
            elif depth <= 0 and c == "{":
                return i
            elif depth <= 0 and (c in ";}=" or (c == "\n" and self.kt and not re.match(r"\s*[:,{.]", t[i + 1:i + 200])
                                                   and not re.search(r"[:,(]\s*$", t[i - 80:i]))):
                return -1
            i += 1
        return -1

    def cls(self, p):
        """The innermost class containing p (None at file level)."""
        best = None
        for c in self.classes:
            if c[2] < p < c[3] and (best is None or c[2] > best[2]):
                best = c
        return best

    def member(self, c, p):
        """The outermost block inside class c's body holding p: a method, init block or lambda."""
        kids = self.children[c[2] if c else -1]
        k = bisect.bisect_right(kids, p) - 1
        return kids[k] if k >= 0 and self.close[kids[k]] > p else None

    def header(self, o):
        if o is None:
            return ""
        j = max(self.t.rfind(ch, 0, o) for ch in ";{}")
        return self.t[j + 1:o]

    def prefix(self, p):
        j = max(self.t.rfind(ch, max(0, p - 400), p) for ch in ";{}")
        return self.t[j + 1:p]

    def before_recv(self, p):
        """The statement's text before the receiver chain (a.b(x).c.) that ends at p."""
        pre, i = self.prefix(p), None
        i = len(pre)
        while True:
            j = len(pre[:i].rstrip())
            if not pre[:j].endswith("."):
                return pre[:i]
            j = len(pre[:j - 1].rstrip(" \t\n?!"))
            if pre[:j].endswith(")"):
                depth, k = 0, j - 1
                while k >= 0:
                    depth += {")": 1, "(": -1}.get(pre[k], 0)
                    if depth == 0:
                        break
                    k -= 1
                j = len(pre[:max(k, 0)].rstrip())
                j -= len(re.search(r"\s*(<[^<>()]*>)?$", pre[:j]).group(0))
            k = len(re.search(r"[\w$\[\]]*$", pre[:j]).group(0))
            if k == 0:
                return pre[:i]
            i = j - k

    def call_end(self, p):
        """Index after the parenthesised call whose '(' is the first at or after p."""
        i, depth = self.t.find("(", p), 0
        while 0 <= i < len(self.t):
            depth += {"(": 1, ")": -1}.get(self.t[i], 0)
            if depth == 0:
                return i + 1
            i += 1
        return p


# ---------- class knowledge: the tree's own classes and the libraries' class files ----------
JARS = {}  # binary name -> zip


def index_jars():
    paths = glob.glob(os.path.expanduser("~/.m2/repository/org/robolectric/android-all/15-*/android-all-*.jar"))
    paths += glob.glob(os.path.join(ROOT, "target/aars/*/classes.jar"))
    if len(paths) < 2:
        print("warning: no target/aars (build first): library views are unknown", file=sys.stderr)
    for p in paths:
        z = zipfile.ZipFile(p)
        for n in z.namelist():
            if n.endswith(".class") and (n.startswith("android/") or "/widget/" in n or "/view" in n
                                         or p.endswith("classes.jar")):
                JARS.setdefault(n[:-6].replace("/", "."), z)


def class_file(name):
    """(access flags, superclass) of a library class, from its class file."""
    z = JARS[name]
    d = z.read(name.replace(".", "/") + ".class")
    n, i, cp, k = struct.unpack(">H", d[8:10])[0], 10, {}, 1
    while k < n:
        tag = d[i]
        if tag == 1:
            ln = struct.unpack(">H", d[i + 1:i + 3])[0]
            cp[k] = d[i + 3:i + 3 + ln].decode("utf-8", "replace")
            i += 3 + ln
        elif tag in (7, 8, 16, 19, 20):
            cp[k] = struct.unpack(">H", d[i + 1:i + 3])[0]
            i += 3
        elif tag in (5, 6):
            i, k = i + 9, k + 1
        else:
            i += 4 if tag == 15 else 5
        k += 1
    flags, _, sup = struct.unpack(">HHH", d[i:i + 6])
    return flags, cp[cp[sup]].replace("/", ".") if sup else None


PROJ = {}  # fqn -> (Src, class record)


def known(q):
    """The name under which q stands in the tree or a library ($ for nested library classes)."""
    if q in PROJ:
        return q
    parts = q.split(".")
    for k in range(len(parts) - 1, 0, -1):
        b = ".".join(parts[:k]) + "$" + "$".join(parts[k:])
        if (b if k < len(parts) - 1 else q) in JARS:
            return b if k < len(parts) - 1 else q
    return q if q in JARS else None


def resolve(name, src):
    name = re.sub(r"<.*", "", name).strip().rstrip("?")
    head, _, rest = name.partition(".")
    if head[:1].islower():
        return known(name)
    cands = [src.local.get(head), src.imports.get(head)] + [w + "." + head for w in src.wild]
    cands += ["android.widget." + head, "android.view." + head, "android.webkit." + head]
    for c in cands:
        if c and known(c + ("." + rest if rest else "")):
            return known(c + ("." + rest if rest else ""))
    return None


INFO = {}


def info(q):
    """('interface' / 'abstract' / '', superclass) of a known class."""
    if q in INFO:
        return INFO[q]
    INFO[q] = ("", None)
    INFO[q] = r = _info(q)
    return r


def _info(q):
    if q not in PROJ:
        flags, sup = class_file(q)
        return "interface" if flags & 0x200 else "abstract" if flags & 0x400 else "", sup
    s, c = PROJ[q]
    kind = "interface" if c[5] == "interface" or "annotation" in c[6] else \
        "abstract" if re.search(r"\b(abstract|sealed)\b", c[6]) else ""
    h = c[4]
    for _ in range(4):
        h = re.sub(r"<[^<>{}]*>|\([^()]*\)", "", h)
    sups = re.findall(r"[A-Za-z_][\w.]*", h.split(":", 1)[1]) if s.kt and ":" in h else \
        re.findall(r"\bextends\s+([\w.]+)", h) if c[5] == "class" else []
    for sp in sups:
        r = resolve(sp, s)
        if r and r != q and info(r)[0] != "interface":
            return kind, r
    return kind, None


def view_chain(q):
    chain = []
    while q and q not in chain and len(chain) < 30:
        chain.append(q)
        if q == "android.view.View":
            return chain
        try:
            q = info(q)[1]
        except KeyError:
            return None
    return None


def tag_for(tname, src, remote=False):
    """The XML element for a view the code types as tname."""
    q = resolve(tname, src) if tname else None
    chain = view_chain(q) if q else None
    if not chain:
        return "View" if not remote else "FrameLayout"
    for q in chain:
        simple = q.rsplit(".", 1)[-1].split("$")[-1]
        if simple in ABSTRACT_MAP and info(q)[0]:
            return ABSTRACT_MAP[simple]
        if info(q)[0] or "$" in q or (q in PROJ and "." in q[len(PROJ[q][0].pkg) + 1:]):
            continue
        tag = simple if re.match(r"android\.(widget|view|webkit)\.\w+$", q) else q
        if remote and tag not in REMOTE_OK:
            continue
        return tag
    return "FrameLayout"


def is_a(tag, base, src):
    q = resolve(tag, src) or tag
    base = (resolve(base, src) or base).split(".")[-1]
    return any(c.endswith("." + base) for c in view_chain(q) or [])


# ---------- what the code uses ----------
TYPE_U = r"(?:[a-z]\w*\.)*[A-Z][\w.]*(?:<[^;{}()]*?>)?"


def is_app(qual, src):
    return src.app_r if not qual else qual[:-1] in APP_PKGS


def view_type(s, start, end):
    """(type name, whether text is set) of the view a lookup call from start to end returns."""
    pre, post = s.before_recv(start), s.t[end:end + 80]
    m = not s.kt and re.search(r"\(\s*(" + TYPE_U + r")\s*\)\s*\(*\s*$", pre)
    typ = m.group(1) if m else None
    m2 = re.match(r"\s*\)?\s*(?:!!)?\s*as\??\s*(" + TYPE + ")", post)
    cast = r"\s*=\s*(?:\(\s*" + TYPE + r"\s*\)\s*)?\(*\s*$"
    m = re.search(r"\b(?:val|var)\s+(\w+)\s*(?::\s*(" + TYPE + r")\s*\??\s*)?(?:=|by\s+lazy\s*\{)\s*\(*\s*$", pre)
    var, dtyp = (m.group(1), m.group(2)) if m else (None, None)
    m = not var and re.search(r"(?:^|[\s(,.])(?:(" + TYPE_U + r")[ \t]+)?([\w$]+)" + cast, pre)
    if m and s.kt and m.group(1):
        m = re.search(r"(?:^|[\s(,.])()([\w$]+)" + cast, pre)
    if m:
        var, dtyp = m.group(2), m.group(1)
    recv = s.prefix(start)[len(pre):]
    if not var and not pre.strip():  # val x: T by lazy { findViewById(...) }
        lz = re.search(r"\b(?:val|var)\s+(\w+)\s*(?::\s*(" + TYPE + r")\s*\??\s*)?by\s+lazy\s*(?:\([^()]*\))?\s*\{\s*$",
                       s.t[max(0, start - len(recv) - len(s.prefix(start)) - 300):start - len(recv)])
        if lz:
            var, dtyp = lz.group(1), lz.group(2)
    typ = [typ, m2.group(1) if m2 else None, dtyp, var and declared(s, var)]
    if var:
        sets = re.search(r"\b" + re.escape(var) + r"\s*(?:!!|\?)?\s*\.\s*(?:setText\s*\(|text\s*=[^=])", s.t)
    else:
        sets = re.match(r"\s*\)?\s*(?:!!)?\??\.\s*(?:setText\s*\(|text\s*=[^=])", post)
    o = s.member(s.cls(start), start)
    local = (o, s.close[o]) if o is not None and var and re.search(
        r"\b(?:val|var|" + TYPE_U + r")\s+" + re.escape(var) + r"\b", s.t[o:start]) else None
    # what the code does with it: a click listener, children added, its layout params cast to a
    # parent's ((P.LayoutParams) v.getLayoutParams(), v.layoutParams as P.LayoutParams)
    clicks, fills, lp = False, False, None
    for m in re.finditer(r"(?<![\w$])" + re.escape(var) + r"\s*(?:!!|\?)?\s*\.\s*", s.t) if var else ():
        a = s.t[m.end():m.end() + 80]
        clicks = clicks or a.startswith("setOnClickListener")
        fills = fills or bool(re.match(r"(?:addView|removeAllViews)\s*\(", a))
        c = re.match(r"(?:layoutParams|getLayoutParams\s*\(\s*\))\s*as\??\s*(\w+)\s*\.\s*LayoutParams\b", a) or \
            a.startswith("getLayoutParams") and re.search(r"\(\s*(\w+)\s*\.\s*LayoutParams\s*\)\s*(?:[\w$]+\s*\.\s*)*$",
                                                       s.t[max(0, m.start() - 80):m.start()])
        lp = lp or c and c.group(1)
    return typ, bool(sets), recv, usage_type(s, var, post, local), clicks, fills, lp


USAGE = [("RecyclerView", r"(?:setLayoutManager\s*\(|layoutManager\s*=[^=]|addItemDecoration|smoothScrollToPosition|setHasFixedSize|addOnScrollListener)"),
         ("ImageView", r"(?:setImage(?:Resource|Drawable|Bitmap|URI)\s*\(|setImageTintList|setScaleType|scaleType\s*=[^=])"),
         ("EditText", r"(?:addTextChangedListener|getText\s*\(\s*\)\s*\.\s*(?:clear|append)|setError\s*\(|imeOptions)"),
         ("CheckBox", r"(?:setChecked\s*\(|isChecked\b|setOnCheckedChangeListener|toggle\s*\()"),
         ("WebView", r"(?:loadUrl\s*\(|loadDataWithBaseURL|webViewClient|setWebViewClient|getSettings\s*\(\s*\)|settings\.)"),
         ("ProgressBar", r"(?:setProgress\s*\(|progress\s*=[^=]|setIndeterminate|max\s*=[^=]|setMax\s*\()"),
         ("ListView", r"(?:setOnItemClickListener|setSelectionFromTop|setDividerHeight)"),
         ("TextView", r"(?:setText\s*\(|\btext\s*=[^=]|getText\s*\(|setTextColor\s*\(|setTextSize\s*\(|setTypeface\s*\(|"
                      r"setHint\s*\(|\bhint\s*=[^=]|setCompoundDrawables\w*\s*\(|setMaxLines\s*\(|"
                      r"setEllipsize\s*\(|setMovementMethod|setPaintFlags|paintFlags|setLines\s*\(|setSingleLine|setTextAppearance)"),
         ("FrameLayout", r"(?:addView\s*\(|removeAllViews\s*\(|getChildAt\s*\(|childCount\b|getChildCount)")]


def usage_type(s, var, post, local=None):
    """The view type that what the code does with a view implies (its variable's calls, or the call
    chained on the lookup itself), for views the code types only as View."""
    if var:
        t = s.t[local[0]:local[1]] if local else s.t
        calls = "\n".join(t[m.end():m.end() + 60] for m in re.finditer(
            r"(?<![\w.])(?:this\s*\.\s*)?" + re.escape(var) + r"\s*(?:!!|\?)?\s*\.\s*", t))
    else:
        c = re.match(r"\s*\)?\s*(?:!!)?\??\.\s*", post)
        calls = post[c.end():] if c else ""
    for tag, pat in USAGE:
        if re.search(r"(?:^|\n)\s*" + pat, calls):
            return tag
    return None


def specific(types, src):
    """The most specific of the view types the code gives a view (a generic argument, a cast, the
    declared type of the variable it is assigned to): the one deepest in the view hierarchy."""
    best, depth = None, -1
    for tn in types:
        if not tn:
            continue
        q = resolve(tn, src)
        ch = view_chain(q) if q else None
        d = len(ch) if ch else 0
        if d > depth:
            best, depth = tn, d
    return best


def declared(s, var):
    """The type a field or variable is declared with in the file."""
    d = re.search(r"\b(?:val|var)\s+" + re.escape(var) + r"\s*:\s*(" + TYPE + ")", s.t)
    if d:
        return d.group(1)
    for m in re.finditer(r"\b" + re.escape(var) + r"\s*[;=,)]", s.t):
        d = re.search(r"\b(" + TYPE_U + r")\s+(?:\w+\s*,\s*)*$", s.t[max(0, m.start() - 120):m.start()])
        if d and d.group(1) not in ("return", "new"):
            return d.group(1)
    return None


class Use:
    def __init__(self, s, pos, name, **kw):
        self.s, self.pos, self.name = s, pos, name
        self.c = s.cls(pos)
        self.mem = s.member(self.c, pos)
        self.cname = self.c[1] if self.c else s.pkg + "." + os.path.basename(s.path).split(".")[0]
        self.__dict__.update(kw)


def bound_call_open(rest, opened):
    """Whether the data-binding call's argument list is still open where the layout is named."""
    depth = 1 if opened else 0
    for ch in rest if opened else rest[rest.find("("):] if "(" in rest else "":
        depth += {"(": 1, ")": -1}.get(ch, 0)
        if depth == 0:
            return False
    return depth > 0


def layout_use(s, m):
    p, pre = m.start(), s.prefix(m.start())
    hdr = s.header(Use(s, p, "").mem)
    kind = "other"
    b = list(re.finditer(r"DataBindingUtil\s*\.|Binding\s*\.\s*inflate\s*\(", pre))
    if b and bound_call_open(pre[b[-1].end():], b[-1].group().endswith("(")):
        kind = "bound"
    elif re.search(r"setContentView\s*\((?:\s*\w+\s*,)?\s*$|\bsuper\s*\(\s*$", pre) or \
            re.search(r"\bonCreateView\s*\(|\b(getLayoutId|getLayoutRes\w*|layoutId|getContentView)\b", hdr + pre):
        kind = "screen"
    elif re.search(r"RemoteViews\s*\([^;]*$", pre):
        kind = "remote"
    elif re.search(r"(?:ArrayAdapter\s*(?:<[^>]*>)?|\bsuper|setDropDownViewResource)\s*\((?:[^(),]|\([^()]*\))*,?\s*$",
                   pre) and ("ArrayAdapter" in pre or "setDropDown" in pre or "ArrayAdapter" in (s.cls(p) or [""] * 5)[4]):
        kind = "array"
    elif re.search(r"\b(" + ROW_METHODS + r")\s*\(", hdr):
        kind = "row"
    i, root = pre.rfind("inflate"), None
    if i >= 0 and re.match(r"inflate\w*\s*\((?:\s*\w+\s*,)?\s*$", pre[i:]):
        root = not s.kt and re.search(r"\(\s*(" + TYPE_U + r")\s*\)\s*\(*\s*$", s.before_recv(p - len(pre) + i))
        root = root.group(1) if root else None
    if not root and i >= 0 and re.match(r"inflate\w*\s*\((?:\s*\w+\s*,)?\s*$", pre[i:]):
        a = re.match(r"\s*as\??\s*(" + TYPE + ")", s.t[s.call_end(p - len(pre) + i):])
        root = a.group(1) if a else None
    pre = re.sub(r"^\s*(?:case\b[^:]*|default)\s*:(?!:)", "", pre)
    var = re.match(r"\s*(?:(?:final|val|var)\s+)?(?:" + TYPE_U + r"\s+)?([\w$.]+)\s*(?::[^=]*)?=(?!=)", pre)
    tv = re.match(r"\s*,\s*(?:[\w.]*\.)?R\.id\.(\w+)", s.t[m.end():])
    return Use(s, p, m.group(3), kind=kind, root=root, var=var and var.group(1).split(".")[-1],
               tv=tv and kind == "array" and tv.group(1), parent=attached_parent(s, m, pre))


def call_args(t, i):
    """The arguments (depth 0) from index i, just inside a call's '(', up to its ')'."""
    args, depth, start = [], 0, i
    while i < len(t):
        ch = t[i]
        if ch in "([{":
            depth += 1
        elif ch in ")]}":
            if depth == 0:
                args.append(t[start:i].strip())
                return args
            depth -= 1
        elif ch == "," and depth == 0:
            args.append(t[start:i].strip())
            start = i + 1
        i += 1
    return args


def attached_parent(s, m, pre):
    """The id of the view that an inflate call attaches the layout to (inflate(L, parent) or
    inflate(L, parent, true)), found inline or through the variable the lookup was assigned to."""
    i = pre.rfind("inflate")
    if i < 0 or not re.match(r"inflate\s*\((?:\s*[\w.()]+\s*,)?\s*$", pre[i:]):
        v = re.search(r"\b(?:val|var|int|final\s+int)\s+(\w+)\s*(?::\s*Int\s*)?=\s*$", pre)
        later = v and re.search(r"\binflate\s*\((?:\s*[\w.()]+\s*,)?\s*" + v.group(1) + r"\b", s.t[m.end():m.end() + 1500])
        if not later:
            return None
        at = m.end() + later.end()
    else:
        at = m.end()
    args = call_args(s.t, at)
    if not args or args[0] != "" or len(args) < 2 or args[1] in ("null", "") or \
            (len(args) > 2 and args[2] != "true"):
        return None
    par = args[1]
    r = re.search(r"R\s*\.\s*id\s*\.\s*(\w+)", par)
    if r:
        return r.group(1)
    v = re.fullmatch(r"(?:\(\s*\w+\s*\)\s*)?(?:this\s*\.\s*)?([\w$]+)!*", par)
    if not v:
        return None
    for a in reversed(list(re.finditer(r"\b" + re.escape(v.group(1)) + r"\s*(?::[^=\n]*)?=(?!=)[^;\n]*?R\s*\.\s*id\s*\.\s*(\w+)",
                                       s.t[:at]))):
        return a.group(1)
    return None


def scan_res(dirs):
    """Names of layouts and ids in resource folders, leaving out files this script wrote."""
    layouts, ids = set(), set()
    for d in dirs:
        for f in glob.glob(os.path.join(d, "*", "*.xml")):
            t = open(f, encoding="utf-8", errors="replace").read()
            if MARK.split("%")[0] in t[:200]:
                continue
            if os.path.basename(os.path.dirname(f)).split("-")[0] == "layout":
                layouts.add(os.path.basename(f)[:-4])
            ids.update(re.findall(r'@\+id/(\w+)', t))
            ids.update(re.findall(r'<item\b[^>]*\btype="id"[^>]*\bname="(\w+)"', t))
            ids.update(re.findall(r'<item\b[^>]*\bname="(\w+)"[^>]*\btype="id"', t))
            layouts.update(re.findall(r'<item\b[^>]*\bname="(\w+)"[^>]*\btype="layout"', t))
    return layouts, ids


def words(idname):
    w = re.sub(r"([a-z0-9])([A-Z])", r"\1_\2", idname).lower().split("_")
    short = ("btn", "button", "bt", "b", "ib", "ibtn", "img", "iv", "tv", "txt", "vp")
    while len(w) > 1 and w[0] in short:
        w = w[1:]
    while len(w) > 1 and w[-1] in short:
        w = w[:-1]
    return [x for x in w if x]


def main():
    index_jars()
    have_layouts, have_ids = scan_res([RES] + glob.glob(os.path.join(ROOT, "target/aars/*/res")))
    lib_ids = scan_res(glob.glob(os.path.join(ROOT, "target/aars/*/res")))[1]
    strings = set()
    for f in glob.glob(os.path.join(RES, "values*", "*.xml")):
        strings.update(re.findall(r'<string\s+name="(\w+)"', open(f, encoding="utf-8").read()))
    srcs = []
    for top in (JAVA, STUBS):
        for d, _, fs in os.walk(top):
            for f in sorted(fs):
                if f.endswith((".java", ".kt")) and not f.startswith("R$"):
                    s = Src(os.path.join(d, f))
                    s.own = top == JAVA
                    srcs.append(s)
                    for c in s.classes:
                        PROJ.setdefault(c[1], (s, c))
    bound = set(re.findall(r'"layout/(\w+)_0"', open(os.path.join(JAVA, "com/velrevan/search/DataBinderMapperImpl.java")).read()))
    uses, lookups, id_users, odd = defaultdict(list), [], {}, defaultdict(set)
    for s in (s for s in srcs if s.own):
        for m in RREF.finditer(s.t):
            if m.group(1) == "android.":
                continue
            if not is_app(m.group(1), s):
                if m.group(3) not in (have_ids if m.group(2) == "id" else have_layouts):
                    odd[s.path].add((m.group(1) or "R " + (s.imports.get("R") or "") + " ") + m.group(2) + "." + m.group(3))
            elif m.group(2) == "layout":
                uses[m.group(3)].append(layout_use(s, m))
            else:
                id_users.setdefault(m.group(3), Use(s, m.start(), m.group(3)).cname)
        for m in LOOKUP.finditer(s.t):
            if is_app(m.group(3), s) and not (m.group(1) in ("add", "replace") and (
                    s.t[m.end() - 1] != "," or re.search(r"\(\s*\w+\s*,", m.group(0)))):
                typ, sets, recv, used, clicks, fills, lp = view_type(s, m.start(), s.call_end(m.start()))
                typ = specific([m.group(2), CALL_TYPE.get(m.group(1))] + typ, s)
                q = resolve(typ, s) if typ else None
                if used and (not typ or q == "android.view.View" or (q and is_a(used, q, s) and not is_a(typ, used, s))):
                    typ = used
                lookups.append(Use(s, m.start(), m.group(4), typ=typ,
                                   sets=sets, recv=recv, call=m.group(1), clicks=clicks, fills=fills, lp=lp))
    sheets = set()  # views given to BottomSheetBehavior.from: their parent must be a CoordinatorLayout
    for s in (s for s in srcs if s.own):
        for m in re.finditer(r"BottomSheetBehavior\s*(?:<[^<>()]*>)?\s*\.\s*from\s*\(", s.t):
            arg = s.t[m.end():s.call_end(m.end() - 1) - 1]
            r = re.search(r"R\s*\.\s*id\s*\.\s*(\w+)", arg)
            v = not r and re.search(r"([\w$]+)\s*(?:!!)?\s*(?:as\??\s*[\w.]+\s*)?$", arg)
            if v:
                r = re.search(r"\b" + re.escape(v.group(1)) + r"\s*(?::[^=\n]*)?(?:=(?!=)|by\s+lazy\s*\{)[^;\n]*?R\s*\.\s*id\s*\.\s*(\w+)", s.t)
            if r:
                sheets.add(r.group(1))
    for L, us in uses.items():
        lookups += [Use(u.s, u.pos, u.tv, typ="TextView", sets=True, recv="") for u in us if u.tv]
    by_class = defaultdict(list)
    for u in (u for us in uses.values() for u in us):
        by_class[(u.s.path, u.cname)].append(u)

    # ---------- which layout each lookup belongs to ----------
    placed, pending = defaultdict(list), defaultdict(list)

    def near(cands, pos, recv=""):
        v = re.match(r"(?:this\s*\.\s*)?([\w$]+)\W*$", recv)
        cands = [u for u in cands if v and u.var == v.group(1)] or cands
        before = [u for u in cands if u.pos <= pos]
        return max(before, key=lambda u: u.pos) if before else min(cands, key=lambda u: u.pos)

    def class_layout(s, cname, pos, recv=""):
        cands = by_class.get((s.path, cname))
        if not cands:
            return None
        v = re.match(r"(?:this\s*\.\s*)?([\w$]+)\W*$", recv)
        if v and any(u.var == v.group(1) for u in cands):
            return near(cands, pos, recv)
        screens = [u for u in cands if u.kind == "screen"]
        return screens[0] if screens else min(cands, key=lambda u: abs(u.pos - pos))

    # an activity's own lookups (no receiver, this, its window, its fragment manager) find views
    # of its content: the layout it sets, else its base activity's, into whose frames it may
    # inflate layouts of its own (inflate(L, frame)): the frames go to the base layout, the rest
    # to the layout it inflated, unless the base layout holds them
    hand_ids, incl = defaultdict(set), {}
    for f in glob.glob(os.path.join(RES, "layout*", "*.xml")):
        x = open(f, encoding="utf-8", errors="replace").read()
        if MARK.split("%")[0] in x[:200]:
            continue
        n = os.path.basename(f)[:-4]
        hand_ids[n] |= set(re.findall(r'@\+id/(\w+)', x))
        incl.setdefault(n, set()).update(re.findall(r'layout="@layout/(\w+)"', x))
    for n in list(incl):
        for i in list(incl[n]):
            hand_ids[n] |= hand_ids.get(i, set())

    def ancestors(q):
        out = []
        while q and q not in out and len(out) < 30:
            out.append(q)
            try:
                q = info(q)[1]
            except KeyError:
                break
        return out

    def activity_of(q):
        while q in PROJ:
            if "android.app.Activity" in ancestors(q):
                return q
            q = q.rsplit(".", 1)[0]
        return None

    def screens_of(q):
        return [u for u in by_class.get((PROJ[q][0].path, q), []) if u.kind == "screen"]

    self_recv = re.compile(r"\s*(?:(?:this(?:@\w+)?|[\w.]*\.this|getWindow\s*\(\s*\)|window|getActivity\s*\(\s*\))"
                           r"\s*(?:!!|\?)?\s*\.\s*)?$")
    selfs, others = [], []
    for k in lookups:
        a = activity_of(k.cname) if k.cname in PROJ else None
        frag = k.call in ("findFragmentById", "replace", "add") and "hild" not in k.recv
        if a and (frag or k.call in ("findViewById", "requireViewById") and self_recv.match(k.recv)):
            k.act = a
            selfs.append(k)
        else:
            others.append(k)
    need = defaultdict(dict)  # hand-written base layout -> ids its subclasses look up that it lacks

    def ids_of(L):
        return hand_ids[L] if L in have_layouts else {k.name for k in placed.get(L, [])}

    def to_layout(L, k):
        if L not in have_layouts:
            placed[L].append(k)
        elif k.name not in hand_ids[L]:
            need[L].setdefault(k.name, []).append(k)

    containers = defaultdict(set)
    for us in by_class.values():
        for u in us:
            if u.parent:
                containers[u.cname].add(u.parent)

    def place_other(k):
        same = [u for u in by_class.get((k.s.path, k.cname), []) if k.mem is not None and u.mem == k.mem]
        if not same and k.name in lib_ids and "ialog" in k.recv:
            return  # a library dialog's own view (design_bottom_sheet)
        u = near(same, k.pos, k.recv) if same else class_layout(k.s, k.cname, k.pos, k.recv)
        if u:
            placed[u.name].append(k)
        else:
            pending[k.cname].append(k)

    for k in others:
        place_other(k)
    selfs.sort(key=lambda k: not screens_of(k.act))
    for k in selfs:
        own = screens_of(k.act)
        if own:
            mine = [u for u in own if u.mem == k.mem and u.cname == k.cname]
            to_layout((near(mine, k.pos) if mine else own[0]).name, k)
            continue
        base = next((b for b in ancestors(k.act)[1:] if b in PROJ and screens_of(b)), None)
        if not base:
            place_other(k)
            continue
        B = screens_of(base)[0].name
        attached = [u for u in by_class.get((PROJ[k.act][0].path, k.act), []) if u.parent and u.name not in have_layouts]
        holding = [u for u in by_class.get((PROJ[k.act][0].path, k.act), []) if u.parent and k.name in ids_of(u.name)]
        if holding:  # the layout it inflated holds it already (looked up there too)
            placed[holding[0].name].append(k)
            continue
        # another screen's frame in the base layout is no view of this screen's own
        base_own = k.name in ids_of(B) and not any(k.name in c for a, c in containers.items() if a != k.act)
        if k.name in containers[k.act] or not attached or base_own or k.call not in ("findViewById", "requireViewById"):
            to_layout(B, k)
        else:
            mine = [u for u in attached if u.mem == k.mem]
            placed[(near(mine, k.pos) if mine else attached[0]).name].append(k)
    for n in os.environ.get("GL_DEBUG", "").split(","):
        for k in (k for k in lookups if k.name == n):
            where = [L for L, ks in placed.items() if k in ks] + ["need:" + L for L, ks in need.items() if k in ks.get(n, [])]
            print("debug", n, os.path.relpath(k.s.path, JAVA), k.s.t.count("\n", 0, k.pos) + 1, k.cname, k.call,
                  repr(k.recv), getattr(k, "act", None), k.typ, where or ("pending" if k in pending[k.cname] else "-"))
    holders = {q: ks for q, ks in pending.items() if q in PROJ}
    for ks in holders.values():
        for k in ks:
            k.weak = True
    simple = {q.rsplit(".", 1)[-1] for q in holders}
    got = set()  # (layout, holder) pairs already placed
    for s in (s for s in srcs if s.own):
        for m in re.finditer(r"(?:\bnew\s+|(?<![\w.]))([A-Z][\w.]*)\s*(?:<[^<>()]*>)?\s*\(", s.t):
            if m.group(1).rsplit(".", 1)[-1] not in simple or (not s.kt and not m.group(0).startswith("new")):
                continue
            q = resolve(m.group(1), s)
            if q not in holders:
                continue
            args = s.t[m.end() - 1:s.call_end(m.end() - 1)]
            site = Use(s, m.start(), "")
            same = [u for u in by_class.get((s.path, site.cname), []) if site.mem is not None and u.mem == site.mem]
            named = [u for u in same if m.start() < u.pos < m.start() + len(args) + 10]
            v = re.match(r"\(\s*([\w$]+)", args)
            # the view it is handed: the last layout inflated into that variable before the call
            named = named or sorted([u for u in same if v and u.var == v.group(1) and u.pos < m.start()],
                                    key=lambda u: u.pos)[-1:]
            for u in named or ([near(same, m.start())] if same else []):
                if (u.name, q) not in got:
                    got.add((u.name, q))
                    placed[u.name].extend(holders[q])
    for q, ks in holders.items():
        s, c = PROJ[q]
        if any(h == q for _, h in got) or re.search(r"\bView\b|ViewHolder", c[4]):
            continue
        outer = q.rsplit(".", 1)[0]  # an inner listener or helper: the outer class's layout
        while outer in PROJ and not class_layout(s, outer, ks[0].pos):
            outer = outer.rsplit(".", 1)[0]
        if outer in PROJ:
            placed[class_layout(s, outer, ks[0].pos).name].extend(ks)

    # ---------- writing ----------
    os.makedirs(os.path.join(RES, "layout"), exist_ok=True)
    for d in ("layout", "values"):
        for f in glob.glob(os.path.join(RES, d, "*.xml")):
            if MARK.split("%")[0] in open(f, encoding="utf-8").read()[:200]:
                os.remove(f)
    in_layouts, written, skipped, clashes, holding, wrapped = set(), 0, [], [], [], []
    for L in sorted(uses):
        us = uses[L]
        if L in have_layouts:
            continue
        if not re.match(r"[a-z][a-z0-9_]*$", L) or L in bound or any(u.kind == "bound" for u in us):
            skipped.append(L)
            continue
        remote = any(u.kind == "remote" for u in us)
        kids, order = {}, []
        for k in placed.get(L, []):
            tag = tag_for(k.typ, k.s, remote)
            weak = getattr(k, "weak", False)
            if k.name not in kids:
                order.append(k.name)
                kids[k.name] = [tag, k.sets, k.typ, weak, False, False, None, set()]
            elif k.typ:
                cur = kids[k.name]
                # the more specific type serves both; where they don't fit one another, a lookup of
                # the class that inflates the layout wins over a view holder's handed the view
                if not cur[2] or tag != cur[0] and (is_a(tag, cur[0], k.s) or cur[3] and not weak
                                                    and not is_a(cur[0], tag, k.s)):
                    cur[0], cur[2], cur[3] = tag, k.typ, weak
            kids[k.name][1] |= k.sets
            cur, lp = kids[k.name], getattr(k, "lp", None)
            cur[4] |= getattr(k, "clicks", False)
            cur[5] |= getattr(k, "fills", False)
            cur[7].add(k.cname)
            if lp and not cur[6] and is_a(lp, "ViewGroup", k.s) and not any(
                    is_a(lp, b, k.s) for b in ("AdapterView", "RecyclerView", "ViewPager")):
                cur[6] = tag_for(lp, k.s)
        rs = next((u for u in us if u.root and not is_a("LinearLayout", u.root, u.s)), None)
        root = tag_for(rs.root, rs.s, remote) if rs else ("TextView" if not kids and any(
            u.kind == "array" for u in us) else "LinearLayout")
        rsrc = rs.s if rs else us[0].s
        container = is_a(root, "ViewGroup", rsrc) and not any(is_a(root, b, rsrc) for b in (
            "AdapterView", "RecyclerView", "ViewPager", "ViewPager2")) or root == "LinearLayout"
        scroll = any(is_a(root, b, rsrc) for b in ("ScrollView", "HorizontalScrollView", "NestedScrollView"))
        height = "match_parent" if any(u.kind == "screen" for u in us) else "wrap_content"
        attrs = [NS, 'android:layout_width="match_parent"', 'android:layout_height="%s"' % height]
        if not container and len(order) == 1:
            attrs.insert(1, 'android:id="@+id/%s"' % order[0])
        if container and not scroll and is_a(root, "LinearLayout", rsrc):
            attrs.append('android:orientation="vertical"')
        body, ind = [], "    "
        if container and scroll and order:
            body.append('    <LinearLayout\n        android:layout_width="match_parent"\n'
                        '        android:layout_height="wrap_content"\n        android:orientation="vertical">')
            ind = "        "
        for L2, k in ((L, k) for k in placed.get(L, []) if k.typ and k.name in kids):
            g = tag_for(k.typ, k.s, remote)
            if g != kids[k.name][0] and not is_a(kids[k.name][0], g, k.s) and (container or len(order) == 1):
                clashes.append("%s/%s: %s, %s:%d wants %s" % (L, k.name, kids[k.name][0], os.path.relpath(k.s.path, JAVA),
                                                              k.s.t.count("\n", 0, k.pos) + 1, g))
        # in a list's row, the one view the code makes clickable that sits empty beside the texts
        # its holder fills holds them, so that a tap on a text reaches it
        inside = {}
        taps = [n for n in order if kids[n][4] and not kids[n][5] and is_a(kids[n][0], "ViewGroup", rsrc) and not any(
            is_a(kids[n][0], b, rsrc) for b in ("AdapterView", "RecyclerView", "ViewPager", "ViewPager2"))]
        # (a row whose own view the code makes clickable takes taps on its texts already)
        rowtap = r"(?<![\w$])(?:itemView|%s)\s*(?:!!|\?)?\s*\.\s*setOnClickListener" % "|".join({re.escape(u.var) for u in us if u.var} | {"itemView"})
        if container and len(taps) == 1 and all(u.kind == "row" for u in us) and not any(
                re.search(rowtap, PROJ[q][0].t[PROJ[q][1][2]:PROJ[q][1][3]]) for q in kids[taps[0]][7] | {u.cname for u in us} if q in PROJ):
            inside[taps[0]] = [x for x in order if kids[x][1] and not kids[x][4] and kids[x][7] & kids[taps[0]][7]
                               and is_a(kids[x][0], "TextView", rsrc) and not is_a(kids[x][0], "EditText", rsrc)] or []
            inside = {n: xs for n, xs in inside.items() if xs}
            holding += ["%s/%s" % (L, n) for n in inside]
        moved = set(sum(inside.values(), []))
        top = sorted((n for n in order if n not in moved), key=lambda n: min(map(order.index, [n] + inside.get(n, []))))

        def emit(n, ind, parent):
            tag, sets = kids[n][:2]
            a = ['android:id="@+id/%s"' % n, 'android:layout_width="match_parent"', 'android:layout_height="wrap_content"']
            if not sets and (tag == "ImageButton" or is_a(tag, "Button", rsrc) and not is_a(tag, "CompoundButton", rsrc)):
                w = words(n)
                val = "@string/" + "_".join(w) if "_".join(w) in strings else " ".join(w).capitalize()
                a.append('android:%s="%s"' % ("contentDescription" if tag == "ImageButton" else "text", val))
            # a view whose layout params the code casts to a parent's sits in that parent
            wrap = "androidx.coordinatorlayout.widget.CoordinatorLayout" if n in sheets else \
                kids[n][6] if kids[n][6] and not is_a(parent, kids[n][6], rsrc) else None
            if wrap:
                if n not in sheets:
                    wrapped.append("%s/%s" % (L, n))
                body.append(ind + "<" + wrap + "\n" + ind + '    android:layout_width="match_parent"\n'
                            + ind + '    android:layout_height="wrap_content">')
                ind += "    "
            if n in sheets:
                a += ['xmlns:app="http://schemas.android.com/apk/res-auto"',
                      'app:layout_behavior="com.google.android.material.bottomsheet.BottomSheetBehavior"']
            if n in inside:
                if is_a(tag, "LinearLayout", rsrc):
                    a.append('android:orientation="vertical"')
                body.append(ind + "<" + tag + ("\n" + ind + "    ").join([""] + a) + ">")
                for x in inside[n]:
                    emit(x, ind + "    ", tag)
                body.append(ind + "</%s>" % tag)
            else:
                body.append(ind + "<" + tag + ("\n" + ind + "    ").join([""] + a) + " />")
            if wrap:
                body.append(ind[:-4] + "</%s>" % wrap)
            in_layouts.add(n)

        for n in top if container else []:
            emit(n, ind, "LinearLayout" if ind != "    " else root)
        if ind != "    ":
            body.append("    </LinearLayout>")
        out = HEAD + MARK % us[0].cname.replace(us[0].s.pkg + ".", "") + "\n<" + root + "\n    ".join([""] + attrs)
        out += (">\n" + "\n".join(body) + "\n</%s>\n" % root) if body else " />\n"
        if not container and len(order) == 1:
            in_layouts.add(order[0])
        with open(os.path.join(RES, "layout", L + ".xml"), "w", encoding="utf-8") as f:
            f.write(out)
        written += 1
    groups = defaultdict(list)
    for n, c in id_users.items():
        if n not in have_ids and n not in in_layouts:
            groups[c].append(n)
    lines = [HEAD + MARK % "the code's ids that no written layout holds", "<resources>"]
    for c in sorted(groups):
        lines.append("    <!-- %s -->" % c)
        lines += ['    <item type="id" name="%s"/>' % n for n in sorted(groups[c])]
    with open(os.path.join(RES, "values", "ids_gen.xml"), "w", encoding="utf-8") as f:
        f.write("\n".join(lines + ["</resources>", ""]))
    print("layouts written: %d, ids placed in them (new names): %d, ids in ids_gen.xml: %d"
          % (written, len(in_layouts - have_ids), sum(map(len, groups.values()))))
    if clashes:
        print("views whose classes want types that don't fit one another: %d" % len(clashes))
        for c in clashes[:40]:
            print("   " + c)
    if holding:
        print("rows whose clickable view holds the texts beside it: %d (%s)" % (len(holding), " ".join(holding)))
    if wrapped:
        print("views in the parent their layout params are cast to: %d (%s)" % (len(wrapped), " ".join(wrapped)))
    if skipped:
        print("layouts not written (invalid name, or data-bound and missing):", " ".join(sorted(skipped)))
    for L, ks in placed.items():
        if L in hand_ids:
            for k in ks:
                if k.name not in hand_ids[L]:
                    need[L].setdefault(k.name, []).append(k)
    contents = {u.name for us in uses.values() for u in us if u.kind == "screen" and activity_of(u.cname) if u.cname in PROJ}
    rest = sorted(L for L in need if L not in contents)
    if rest:
        print("hand-written layouts lacking ids that the tool guesses their classes look up in them: %d (%s ...)"
              % (len(rest), " ".join(rest[:6])))
    for L, ks in sorted(need.items()):
        if L not in contents:
            continue
        print("hand-written layout %s lacks ids its activities look up:" % L)
        for n, kk in sorted(ks.items()):
            tag = None
            for k in kk:
                g = tag_for(k.typ, k.s)
                if tag is None or g != tag and is_a(g, tag, k.s):
                    tag = g
            print("   %s %s  (%s)" % (n, tag, ", ".join(sorted({"%s:%d" % (os.path.relpath(k.s.path, JAVA), k.s.t.count("\n", 0, k.pos) + 1) for k in kk})[:3])))
    for f, names in sorted(odd.items()):
        print("another package's R, no such resource:", os.path.relpath(f, JAVA), " ".join(sorted(names)[:8]))


if __name__ == "__main__":
    main()
