#!/usr/bin/env python3
"""Android part of the Maven build (generate-sources).

Maven resolves the AARs but puts none on a class path, so this script:
- unpacks each AAR's classes.jar (and libs/*.jar) into target/classes, or into
  target/test-classes for the AARs only the tests use;
- links the app's res/assets/manifest with every AAR's res (the app's first) through Debian's aapt,
  writing com.minofen.anlanbao.R and target/resources.ap_;
- writes an R class for every AAR package, with the AAR's names and the app's values;
- writes com/android/tools/test_config.properties, which points Robolectric at the manifest and apk.
"""
import os
import re
import subprocess
import sys
import zipfile

FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.minofen.anlanbao"
# Their classes are needed (ARouter calls android.support), their res clash with AndroidX.
NO_RES_GROUPS = ("/com/android/support/", "/android/arch/")

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
work = os.path.join(target, "aar")
gen = os.path.join(target, "generated-sources", "r")


def read_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def unpack_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry.startswith("META-INF/"):
                continue
            out = os.path.join(dest, entry)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(entry))


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    return text


def parse_r_txt(path):
    """(type, name) -> (java type, value) from an R.txt."""
    symbols = {}
    if not os.path.exists(path):
        return symbols
    for line in open(path):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def main():
    main_aars = read_list("aars-main.txt")
    test_aars = [a for a in read_list("aars-all.txt") if a not in main_aars]
    os.makedirs(work, exist_ok=True)
    res_dirs, libraries = [], []
    for aar in main_aars + test_aars:
        name = os.path.basename(aar)[:-4]
        dest = classes if aar in main_aars else test_classes
        stamp = os.path.join(dest, ".aar-" + name)
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            if not os.path.exists(stamp):
                for entry in names:
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        unpack_jar(z.read(entry), dest)
                os.makedirs(dest, exist_ok=True)
                open(stamp, "w").close()
            if aar not in main_aars or any(g in aar for g in NO_RES_GROUPS):
                continue
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            r_txt = z.read("R.txt").decode("utf-8") if "R.txt" in names else ""
            lib_dir = os.path.join(work, name)
            res = os.path.join(lib_dir, "res")
            if not os.path.exists(lib_dir):
                for entry in names:
                    if entry.startswith("res/") and not entry.endswith("/"):
                        out = os.path.join(lib_dir, entry)
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        data = z.read(entry)
                        if entry.startswith("res/values") and entry.endswith(".xml"):
                            data = fix_values(data.decode("utf-8")).encode("utf-8")
                        with open(out, "wb") as f:
                            f.write(data)
                os.makedirs(lib_dir, exist_ok=True)
                with open(os.path.join(lib_dir, "R.txt"), "w") as f:
                    f.write(r_txt)
            if os.path.isdir(res):
                res_dirs.append(res)
            if r_txt.strip():
                libraries.append((package, os.path.join(lib_dir, "R.txt")))

    # One ids.xml declaring every id that the AARs' R.txt files name.
    ids = set()
    for _, r_txt in libraries:
        ids.update(n for (t, n) in parse_r_txt(r_txt) if t == "id")
    ids_dir = os.path.join(work, "ids", "values")
    os.makedirs(ids_dir, exist_ok=True)
    with open(os.path.join(ids_dir, "ids.xml"), "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for i in sorted(ids):
            f.write('  <item type="id" name="%s"/>\n' % i)
        f.write("</resources>\n")

    src_main = os.path.join(base, "src", "main")
    os.makedirs(gen, exist_ok=True)
    symbols_dir = os.path.join(target, "r-txt")
    os.makedirs(symbols_dir, exist_ok=True)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(src_main, "AndroidManifest.xml"), "-S", os.path.join(src_main, "res")]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["-S", os.path.join(work, "ids")]
    assets = os.path.join(src_main, "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK_RES, "-J", gen, "--output-text-symbols", symbols_dir, "-F", apk]
    subprocess.run(cmd, check=True)

    # An R class per library package: the library's names, the app's values.
    app_symbols = parse_r_txt(os.path.join(symbols_dir, "R.txt"))
    by_package = {}
    for package, r_txt in libraries:
        if package != APP_PACKAGE:
            by_package.setdefault(package, set()).update(parse_r_txt(r_txt))
    for package, keys in by_package.items():
        types = {}
        for key in sorted(keys):
            if key in app_symbols:
                types.setdefault(key[0], []).append((key[1],) + app_symbols[key])
        out_dir = os.path.join(gen, *package.split("."))
        os.makedirs(out_dir, exist_ok=True)
        with open(os.path.join(out_dir, "R.java"), "w") as f:
            f.write("package %s;\n\npublic final class R {\n" % package)
            for t, entries in sorted(types.items()):
                f.write("  public static final class %s {\n" % t)
                for n, jtype, value in entries:
                    if jtype == "int[]":
                        value = "{ %s }" % value.strip("{} ")
                        value = "{ }" if value == "{  }" else value
                    f.write("    public static %s %s = %s;\n" % (jtype, n, value))
                f.write("  }\n")
            f.write("}\n")

    config_dir = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(src_main, "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


main()
