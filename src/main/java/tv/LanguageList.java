package tv;

/**
 * The TV languages; CountryList lists them by the "type_name" that MenuTab sends.
 */
public class LanguageList extends CountryList {
}
