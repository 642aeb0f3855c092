package tv;

/**
 * The TV genres; CountryList lists them by the "type_name" that MenuTab sends.
 */
public class GenerList extends CountryList {
}
