/*
 * Empty placeholder asset; MassetsLoader returns a new one after running its pending actions.
 */
package DorlaRex;

public class Masset {
}
