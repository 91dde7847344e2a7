// Stand-in for an obfuscated library class (k.j.a.l_2) that util.ClearDataDialog creates once when
// it is loaded; no file of the tree names the library or uses the object, so it does nothing here.
package k.j.a;

public class l_2 {
}
