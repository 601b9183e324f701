#!/usr/bin/env python3
"""Maven's generate-sources step (see pom.xml): puts the AARs' classes on the class path, builds the
resources with Debian's aapt, writes the R classes, copies the sources that compile (all but those
named in build/excluded.txt) and writes Robolectric's test_config.properties."""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "ua.com.wl.delikat"
OWN_PACKAGES = [APP_PACKAGE, "ua.com.wl.dlp"]
NS = {"android": "http://schemas.android.com/apk/res/android",
      "app": "http://schemas.android.com/apk/res-auto",
      "tools": "http://schemas.android.com/tools",
      "xliff": "urn:oasis:names:tc:xliff:document:1.2",
      "aapt": "http://schemas.android.com/aapt"}
for prefix, uri in NS.items():
    ET.register_namespace(prefix, uri)
A = "{%s}" % NS["android"]


def run(cmd, **kw):
    return subprocess.run(cmd, check=True, capture_output=True, text=True, **kw).stdout


def unpack_aars():
    """Each AAR into target/aar/NAME, its classes.jar and libs/*.jar into target/classes."""
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    aars = []
    for name in sorted(os.listdir(os.path.join(T, "aars"))):
        stem = name[:-4]
        dest = os.path.join(T, "aar", stem)
        if not os.path.exists(os.path.join(dest, ".done")):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(T, "aars", name)) as z:
                z.extractall(dest)
            open(os.path.join(dest, ".done"), "w").close()
        for jar in [os.path.join(dest, "classes.jar")] + [
                os.path.join(dest, "libs", j) for j in (os.listdir(os.path.join(dest, "libs"))
                                                        if os.path.isdir(os.path.join(dest, "libs")) else [])]:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes)
        aars.append(dest)
    return aars


def framework_names():
    """type/name of every resource of the API 29 framework that aapt links against."""
    cache = os.path.join(T, "framework-names.txt")
    if not os.path.exists(cache):
        out = run(["aapt", "dump", "resources", FRAMEWORK])
        names = sorted(set(re.findall(r"android:(\w+/[\w.]+):", out)))
        open(cache, "w").write("\n".join(names))
    return set(open(cache).read().split())


def android_attr_ids():
    """android.R.attr of the SDK that Robolectric runs (newer attrs such as lStar included)."""
    cache = os.path.join(T, "android-attrs.txt")
    if not os.path.exists(cache):
        jar = os.path.expanduser("~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/"
                                 "android-all-15-robolectric-14663667-2.jar")
        out = run(["javap", "-constants", "-classpath", jar, "android.R$attr"])
        pairs = re.findall(r"int (\w+) = (-?\d+);", out)
        open(cache, "w").write("\n".join("%s %s" % p for p in pairs))
    return dict(l.split() for l in open(cache).read().splitlines())


REF = re.compile(r"(?:@\+?|\?)android:(?:(\w+)/)?([\w.]+)")


def known_ref(value, fw):
    """False where the value points at a framework resource that API 29 lacks."""
    for typ, name in REF.findall(value or ""):
        if "%s/%s" % (typ or "attr", name) not in fw:
            return False
    return True


def fix_element(el, fw, macros):
    """Drops android: attributes and references that API 29 lacks, recursively."""
    for key in list(el.attrib):
        value = macros.get(el.attrib[key][7:], el.attrib[key]) if el.attrib[key].startswith("@macro/") \
            else el.attrib[key]
        el.attrib[key] = value
        if key.startswith(A) and "attr/" + key[len(A):] not in fw:
            del el.attrib[key]
        elif not known_ref(value, fw):
            del el.attrib[key]
        elif value.startswith("@id/"):
            el.attrib[key] = "@+id/" + value[4:]
    for child in list(el):
        fix_element(child, fw, macros)


def fix_values(root, fw, macros):
    for el in list(root):
        tag, name = el.tag, el.get("name", "")
        if tag == "macro":
            root.remove(el)
            continue
        if tag == "id":
            el.tag = "item"
            el.set("type", "id")
        if tag == "dimen" and (el.text or "").strip().endswith("%"):
            el.tag = "item"
            el.set("type", "dimen")
            el.set("format", "fraction")
        if tag == "declare-styleable":
            seen = set()
            for attr in list(el):
                an = attr.get("name", "")
                if an in seen or (an.startswith("android:") and "attr/" + an[8:] not in fw):
                    el.remove(attr)
                    continue
                seen.add(an)
                if an.startswith("android:"):
                    attr.attrib.pop("format", None)
                    for c in list(attr):
                        attr.remove(c)
        if tag == "style" or tag == "declare-styleable" or len(el):
            for item in list(el):
                iname = item.get("name", "")
                if item.text:
                    for m, v in macros.items():
                        item.text = item.text.replace("@macro/" + m, v)
                if (iname.startswith("android:") and "attr/" + iname[8:] not in fw) or \
                        not known_ref(item.text, fw):
                    el.remove(item)
        if tag == "style" and not known_ref(el.get("parent"), fw):
            el.attrib.pop("parent")
        if el.text:
            for m, v in macros.items():
                el.text = el.text.replace("@macro/" + m, v)
        if len(el) == 0 and not known_ref(el.text, fw):
            root.remove(el)


def rewrite_res(aar, fw):
    """A copy of the AAR's res/ that aapt 1 accepts."""
    src = os.path.join(aar, "res")
    dest = os.path.join(T, "aar-res", os.path.basename(aar))
    if os.path.exists(os.path.join(dest, ".done")):
        return dest
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    macros = {}
    for d in os.listdir(src):
        if d.startswith("values"):
            for f in os.listdir(os.path.join(src, d)):
                for el in ET.parse(os.path.join(src, d, f)).getroot():
                    if el.tag == "macro":
                        macros[el.get("name")] = (el.text or "").strip()
    for d in sorted(os.listdir(src)):
        version = re.search(r"-v(\d+)$", d)
        if version and int(version.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, d))
        for f in os.listdir(os.path.join(src, d)):
            path = os.path.join(src, d, f)
            out = os.path.join(dest, d, f)
            if not f.endswith(".xml"):
                shutil.copy(path, out)
                continue
            tree = ET.parse(path)
            root = tree.getroot()
            if d.startswith("values"):
                fix_values(root, fw, macros)
            else:
                fix_element(root, fw, macros)
            tree.write(out, encoding="utf-8", xml_declaration=True)
    open(os.path.join(dest, ".done"), "w").close()
    return dest


def app_res():
    """A copy of src/main/res for aapt 1, which has no navigation type: graphs go in as xml."""
    src = os.path.join(ROOT, "src", "main", "res")
    dest = os.path.join(T, "app-res")
    shutil.rmtree(dest, ignore_errors=True)
    graphs = []
    for d in sorted(os.listdir(src)):
        out_dir = os.path.join(dest, "xml" if d == "navigation" else d)
        os.makedirs(out_dir, exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            if d == "navigation":
                graphs.append(f[:-4])
            data = open(os.path.join(src, d, f), "rb").read()
            if f.endswith(".xml"):
                data = data.replace(b"@navigation/", b"@xml/").replace(b'"@id/', b'"@+id/')
            open(os.path.join(out_dir, f), "wb").write(data)
    return dest, graphs


def parse_rtxt(path):
    symbols = []
    for line in open(path):
        m = re.match(r"(int\[\]|int) (\w+) (\w+) (.*)", line.strip())
        if m:
            symbols.append(m.groups())
    return symbols


def write_r(package, entries):
    """entries: {type: [(java type, name, value)]}"""
    lines = ["package %s;" % package, "", "public final class R {"]
    for typ in sorted(entries):
        lines.append("  public static final class %s {" % typ)
        for jtype, name, value in entries[typ]:
            lines.append("    public static final %s %s = %s;" % (jtype, name, value))
        lines.append("  }")
    lines.append("}")
    d = os.path.join(T, "generated-sources", "r", *package.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("\n".join(lines) + "\n")


def java_value(jtype, value):
    if jtype == "int[]":
        return "{ %s }" % value.strip("{} ")
    return value


def make_r(aars, rtxt, android_ids, graphs):
    app = parse_rtxt(rtxt)
    app += [(j, "navigation", n, v) for j, t, n, v in app if t == "xml" and n in graphs]
    ids = {(typ, name): value for jtype, typ, name, value in app if jtype == "int"}
    own = {}
    for jtype, typ, name, value in app:
        own.setdefault(typ, []).append((jtype, name, java_value(jtype, value)))
    for package in OWN_PACKAGES:
        write_r(package, own)
    for aar in aars:
        lib_rtxt = os.path.join(aar, "R.txt")
        manifest = os.path.join(aar, "AndroidManifest.xml")
        if not os.path.exists(lib_rtxt) or not os.path.getsize(lib_rtxt):
            continue
        package = ET.parse(manifest).getroot().get("package")
        lib = parse_rtxt(lib_rtxt)
        entries = {}
        styleables = {}
        for jtype, typ, name, value in lib:
            if typ == "styleable":
                if jtype == "int[]":
                    styleables[name] = []
                continue
            entries.setdefault(typ, []).append((jtype, name, ids.get((typ, name), "0")))
        for jtype, typ, name, value in lib:
            if typ == "styleable" and jtype == "int":
                owner = max((s for s in styleables if name.startswith(s + "_")), key=len)
                attr = name[len(owner) + 1:]
                if attr.startswith("android_"):
                    attr_id = int(android_ids.get(attr[8:], "0"))
                else:
                    attr_id = int(ids.get(("attr", attr), "0"), 0)
                styleables[owner].append((attr_id, name))
        for owner, attrs in styleables.items():
            attrs.sort()
            entries.setdefault("styleable", []).append(
                ("int[]", owner, "{ %s }" % ", ".join(str(a) for a, _ in attrs)))
            for index, (_, name) in enumerate(attrs):
                entries["styleable"].append(("int", name, str(index)))
        write_r(package, entries)


def copy_sources():
    """The sources that compile: all but those that build/excluded.txt lists."""
    excluded = set()
    for line in open(os.path.join(ROOT, "build", "excluded.txt")):
        line = line.strip()
        if line and not line.startswith("#"):
            excluded.add(line)
    src = os.path.join(ROOT, "src", "main", "java")
    dest = os.path.join(T, "included-sources")
    shutil.rmtree(dest, ignore_errors=True)
    count = 0
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if rel in excluded:
                continue
            count += 1
            os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
            os.link(os.path.join(d, f), os.path.join(dest, rel))
    missing = [e for e in excluded if not os.path.exists(os.path.join(src, e))]
    if missing:
        sys.exit("build/excluded.txt names files that are not there: %s" % missing[:5])
    print("[prepare] %d source files compile; %d first-commit files still left out (build/excluded.txt)"
          % (count, len(excluded)))


def main():
    # The project's own classes are built anew each time: kapt skips Dagger factories whose classes
    # are left from an earlier build, and javac then deletes them as stale.
    for stale in ("classes/ua", "classes/app", "kapt-classes", "generated-sources/kapt", "kaptStubs"):
        shutil.rmtree(os.path.join(T, stale), ignore_errors=True)
    aars = unpack_aars()
    fw = framework_names()
    android_ids = android_attr_ids()
    own_res, graphs = app_res()
    res_dirs = [own_res] + [
        rewrite_res(a, fw) for a in aars if os.path.isdir(os.path.join(a, "res"))]
    out = os.path.join(T, "res-out")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(os.path.join(out, "java"))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-A", os.path.join(ROOT, "src", "main", "assets"),
           "--output-text-symbols", out, "-F", os.path.join(out, "resources.ap_"), "-J", os.path.join(out, "java")]
    for r in res_dirs:
        cmd += ["-S", r]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.exit("aapt failed:\n" + result.stderr[-20000:])
    shutil.rmtree(os.path.join(T, "generated-sources", "r"), ignore_errors=True)
    make_r(aars, os.path.join(out, "R.txt"), android_ids, graphs)
    copy_sources()
    config = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    open(os.path.join(config, "test_config.properties"), "w").write(
        "android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
        % (os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), os.path.join(ROOT, "src", "main", "assets"),
           os.path.join(out, "resources.ap_"), APP_PACKAGE))


if __name__ == "__main__":
    main()
