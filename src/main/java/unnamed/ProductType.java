/*
 * Four product kinds, declared in the order Film, Trailer, Experience, Food.
 */
package unnamed;

public enum ProductType
{
    Film,
    Trailer,
    Experience,
    Food
}
