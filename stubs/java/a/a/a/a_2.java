// Stands in for the pay module's obfuscated debug flag (a.a.a.a_2): off.
package a.a.a;

public class a_2 {
    public static final boolean enabled = false;
}
