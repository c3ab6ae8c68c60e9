// Stand-in for the support library's Fragment (served only as AARs): Glide 3.7.0 names it, and
// this app never uses it.
package android.support.v4.app;

public class Fragment {
}
