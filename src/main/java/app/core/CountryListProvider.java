/*
 * Builds the country options that OptionSource hands out: a placeholder entry with an empty key,
 * then 252 country records. Each record pairs a two-letter key with a CountryInfo that holds a
 * digit-string id, the same two letters, a country name and a dialing-prefix text. The entries are
 * appended in one pass, sorted in place by CountryInfo.getCode ignoring case, and the sorted list
 * is returned. The class keeps no state between calls, so every call allocates and fills a new
 * list from scratch.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Has no fields, so instances carry no state and any number of them can be created; every caller
 * gets its own list rather than a shared one.
 */
public class CountryListProvider implements OptionSource {
    /**
     * The method is final, so subclasses cannot change the data or the sort. Each call rebuilds
     * all 253 CountryInfo objects and sorts them, so a caller that needs the list often has to
     * keep the result itself. The returned ArrayList is mutable and belongs to the caller;
     * changing it does not affect later calls.
     */
    @Override
    public final List<CountryEntry> getCountries() {
        // The capacity of 253 is one placeholder plus the 252 country lines below, so filling the
        // list never makes the ArrayList grow its backing array. Adding entries beyond that count
        // still works but triggers one regrowth.
        List<CountryEntry> list = new ArrayList<CountryEntry>(253);

        // Add "Select Country" at the top of the list
        list.add(new CountryEntry("", new CountryInfo("", "", "Select Country", "")));
        // In every entry the key given to CountryEntry repeats the second CountryInfo argument,
        // here "AC". A new entry should keep the two equal so a lookup by key and a lookup by the
        // stored letters agree. The fourth argument is text with a leading "+", not a number.
        list.add(new CountryEntry("AC", new CountryInfo("1", "AC", "Ascension Island", "+247")));
        list.add(new CountryEntry("AD", new CountryInfo("2", "AD", "Andorra", "+376")));
        list.add(new CountryEntry("AE", new CountryInfo("3", "AE", "United Arab Emirates", "+971")));
        list.add(new CountryEntry("AF", new CountryInfo("4", "AF", "Afghanistan", "+93")));
        // Dialing texts can carry a hyphenated area part, as in "+1-268". A caller that needs a
        // numeric prefix must strip the "+" and split on "-" rather than parse the whole string.
        list.add(new CountryEntry("AG", new CountryInfo("5", "AG", "Antigua and Barbuda", "+1-268")));
        list.add(new CountryEntry("AI", new CountryInfo("6", "AI", "Anguilla", "+1-264")));
        list.add(new CountryEntry("AL", new CountryInfo("7", "AL", "Albania", "+355")));
        list.add(new CountryEntry("AM", new CountryInfo("8", "AM", "Armenia", "+374")));
        list.add(new CountryEntry("AN", new CountryInfo("9", "AN", "Netherlands Antilles", "+599")));
        list.add(new CountryEntry("AO", new CountryInfo("10", "AO", "Angola", "+244")));
        // The first CountryInfo argument is not a running count: it jumps from "10" for AO to "13"
        // here. Elsewhere values such as "246" appear between "28" and "29". It cannot be used as
        // a position in this list.
        list.add(new CountryEntry("AR", new CountryInfo("13", "AR", "Argentina", "+54")));
        list.add(new CountryEntry("AS", new CountryInfo("14", "AS", "American Samoa", "+1-684")));
        list.add(new CountryEntry("AT", new CountryInfo("15", "AT", "Austria", "+43")));
        list.add(new CountryEntry("AU", new CountryInfo("16", "AU", "Australia", "+61")));
        list.add(new CountryEntry("AW", new CountryInfo("17", "AW", "Aruba", "+297")));
        // A prefix text can extend another country's prefix: "+358-18" here starts with the "+358"
        // used for FI. A prefix-based match that checks only the start of the string can return
        // either entry.
        list.add(new CountryEntry("AX", new CountryInfo("18", "AX", "Aland Islands", "+358-18")));
        list.add(new CountryEntry("AZ", new CountryInfo("19", "AZ", "Azerbaijan", "+994")));
        list.add(new CountryEntry("BA", new CountryInfo("20", "BA", "Bosnia and Herzegovina", "+387")));
        list.add(new CountryEntry("BB", new CountryInfo("21", "BB", "Barbados", "+1-246")));
        list.add(new CountryEntry("BD", new CountryInfo("22", "BD", "Bangladesh", "+880")));
        list.add(new CountryEntry("BE", new CountryInfo("23", "BE", "Belgium", "+32")));
        list.add(new CountryEntry("BF", new CountryInfo("24", "BF", "Burkina Faso", "+226")));
        list.add(new CountryEntry("BG", new CountryInfo("25", "BG", "Bulgaria", "+359")));
        list.add(new CountryEntry("BH", new CountryInfo("26", "BH", "Bahrain", "+973")));
        list.add(new CountryEntry("BI", new CountryInfo("27", "BI", "Burundi", "+257")));
        list.add(new CountryEntry("BJ", new CountryInfo("28", "BJ", "Benin", "+229")));
        // Insertion follows the two-letter keys alphabetically, but the id "246" sits between "28"
        // and "29". The order the caller finally sees is set by the sort at the end of the method,
        // not by this sequence.
        list.add(new CountryEntry("BL", new CountryInfo("246", "BL", "Saint Barthelemy", "+590")));
        list.add(new CountryEntry("BM", new CountryInfo("29", "BM", "Bermuda", "+1-441")));
        list.add(new CountryEntry("BN", new CountryInfo("30", "BN", "Brunei", "+673")));
        list.add(new CountryEntry("BO", new CountryInfo("31", "BO", "Bolivia", "+591")));
        // "+599" is shared by AN, BQ, CW and SX, so mapping a dialing prefix back to one country
        // is not one-to-one.
        list.add(new CountryEntry("BQ", new CountryInfo("245", "BQ", "Bonaire Saint Eustatius and Saba ", "+599")));
        list.add(new CountryEntry("BR", new CountryInfo("32", "BR", "Brazil", "+55")));
        list.add(new CountryEntry("BS", new CountryInfo("33", "BS", "Bahamas", "+1-242")));
        list.add(new CountryEntry("BT", new CountryInfo("34", "BT", "Bhutan", "+975")));
        list.add(new CountryEntry("BW", new CountryInfo("35", "BW", "Botswana", "+267")));
        list.add(new CountryEntry("BY", new CountryInfo("36", "BY", "Belarus", "+375")));
        list.add(new CountryEntry("BZ", new CountryInfo("37", "BZ", "Belize", "+501")));
        // "+1" with no area part appears for CA, UM and US. The NANP territories use the
        // hyphenated "+1-xxx" form instead, so a "+1" lookup and a "+1-xxx" lookup reach different
        // sets of entries.
        list.add(new CountryEntry("CA", new CountryInfo("38", "CA", "Canada", "+1")));
        list.add(new CountryEntry("CC", new CountryInfo("244", "CC", "Cocos Islands", "+61")));
        list.add(new CountryEntry("CD", new CountryInfo("39", "CD", "Democratic Republic of the Congo", "+243")));
        list.add(new CountryEntry("CF", new CountryInfo("40", "CF", "Central African Republic", "+236")));
        list.add(new CountryEntry("CG", new CountryInfo("41", "CG", "Republic of the Congo", "+242")));
        list.add(new CountryEntry("CH", new CountryInfo("42", "CH", "Switzerland", "+41")));
        list.add(new CountryEntry("CI", new CountryInfo("43", "CI", "Ivory Coast", "+225")));
        list.add(new CountryEntry("CK", new CountryInfo("44", "CK", "Cook Islands", "+682")));
        list.add(new CountryEntry("CL", new CountryInfo("45", "CL", "Chile", "+56")));
        list.add(new CountryEntry("CM", new CountryInfo("46", "CM", "Cameroon", "+237")));
        list.add(new CountryEntry("CN", new CountryInfo("47", "CN", "China", "+86")));
        list.add(new CountryEntry("CO", new CountryInfo("48", "CO", "Colombia", "+57")));
        list.add(new CountryEntry("CR", new CountryInfo("49", "CR", "Costa Rica", "+506")));
        list.add(new CountryEntry("CS", new CountryInfo("243", "CS", "Central Serbia", "+381")));
        list.add(new CountryEntry("CU", new CountryInfo("50", "CU", "Cuba", "+53")));
        list.add(new CountryEntry("CV", new CountryInfo("51", "CV", "Cape Verde", "+238")));
        list.add(new CountryEntry("CW", new CountryInfo("253", "CW", "Curacao", "+599")));
        list.add(new CountryEntry("CX", new CountryInfo("52", "CX", "Christmas Island", "+61")));
        list.add(new CountryEntry("CY", new CountryInfo("53", "CY", "Cyprus", "+357")));
        list.add(new CountryEntry("CZ", new CountryInfo("54", "CZ", "Czech Republic", "+420")));
        list.add(new CountryEntry("DE", new CountryInfo("55", "DE", "Germany", "+49")));
        list.add(new CountryEntry("DJ", new CountryInfo("56", "DJ", "Djibouti", "+253")));
        list.add(new CountryEntry("DK", new CountryInfo("57", "DK", "Denmark", "+45")));
        list.add(new CountryEntry("DM", new CountryInfo("58", "DM", "Dominica", "+1-767")));
        // This prefix text names two prefixes joined by " and ", as PR does further down.
        // Splitting on "-" alone leaves "809 and 1" as one piece, so parsing code must also handle
        // the word separator.
        list.add(new CountryEntry("DO", new CountryInfo("59", "DO", "Dominican Republic", "+1-809 and 1-829")));
        list.add(new CountryEntry("DZ", new CountryInfo("60", "DZ", "Algeria", "+213")));
        list.add(new CountryEntry("EC", new CountryInfo("61", "EC", "Ecuador", "+593")));
        list.add(new CountryEntry("EE", new CountryInfo("62", "EE", "Estonia", "+372")));
        list.add(new CountryEntry("EG", new CountryInfo("63", "EG", "Egypt", "+20")));
        list.add(new CountryEntry("EH", new CountryInfo("252", "EH", "Western Sahara", "+212")));
        list.add(new CountryEntry("ER", new CountryInfo("64", "ER", "Eritrea", "+291")));
        list.add(new CountryEntry("ES", new CountryInfo("65", "ES", "Spain", "+34")));
        list.add(new CountryEntry("ET", new CountryInfo("66", "ET", "Ethiopia", "+251")));
        list.add(new CountryEntry("FI", new CountryInfo("68", "FI", "Finland", "+358")));
        list.add(new CountryEntry("FJ", new CountryInfo("69", "FJ", "Fiji", "+679")));
        list.add(new CountryEntry("FK", new CountryInfo("70", "FK", "Falkland Islands", "+500")));
        list.add(new CountryEntry("FM", new CountryInfo("71", "FM", "Micronesia", "+691")));
        list.add(new CountryEntry("FO", new CountryInfo("72", "FO", "Faroe Islands", "+298")));
        list.add(new CountryEntry("FR", new CountryInfo("73", "FR", "France", "+33")));
        list.add(new CountryEntry("FX", new CountryInfo("247", "FX", "San Francisco", "+415 and +628")));
        list.add(new CountryEntry("GA", new CountryInfo("74", "GA", "Gabon", "+241")));
        list.add(new CountryEntry("GB", new CountryInfo("75", "GB", "United Kingdom", "+44")));
        list.add(new CountryEntry("GD", new CountryInfo("76", "GD", "Grenada", "+1-473")));
        list.add(new CountryEntry("GE", new CountryInfo("77", "GE", "Georgia", "+995")));
        list.add(new CountryEntry("GF", new CountryInfo("78", "GF", "French Guiana", "+594")));
        // Crown dependency prefixes combine the UK country code with a local part, "+44-1481"
        // here. The same pattern is used for IM and JE.
        list.add(new CountryEntry("GG", new CountryInfo("79", "GG", "Guernsey", "+44-1481")));
        list.add(new CountryEntry("GH", new CountryInfo("80", "GH", "Ghana", "+233")));
        list.add(new CountryEntry("GI", new CountryInfo("81", "GI", "Gibraltar", "+350")));
        list.add(new CountryEntry("GL", new CountryInfo("82", "GL", "Greenland", "+299")));
        list.add(new CountryEntry("GM", new CountryInfo("83", "GM", "Gambia", "+220")));
        list.add(new CountryEntry("GN", new CountryInfo("84", "GN", "Guinea", "+224")));
        list.add(new CountryEntry("GP", new CountryInfo("85", "GP", "Guadeloupe", "+590")));
        list.add(new CountryEntry("GQ", new CountryInfo("86", "GQ", "Equatorial Guinea", "+240")));
        list.add(new CountryEntry("GR", new CountryInfo("87", "GR", "Greece", "+30")));
        list.add(new CountryEntry("GT", new CountryInfo("88", "GT", "Guatemala", "+502")));
        list.add(new CountryEntry("GU", new CountryInfo("89", "GU", "Guam", "+1-671")));
        list.add(new CountryEntry("GW", new CountryInfo("90", "GW", "Guinea-Bissau", "+245")));
        list.add(new CountryEntry("GY", new CountryInfo("91", "GY", "Guyana", "+592")));
        list.add(new CountryEntry("HK", new CountryInfo("92", "HK", "Hong Kong", "+852")));
        list.add(new CountryEntry("HM", new CountryInfo("93", "HM", "Heard Island and McDonald Islands", "+ ")));
        list.add(new CountryEntry("HN", new CountryInfo("94", "HN", "Honduras", "+504")));
        list.add(new CountryEntry("HR", new CountryInfo("95", "HR", "Croatia", "+385")));
        list.add(new CountryEntry("HT", new CountryInfo("96", "HT", "Haiti", "+509")));
        list.add(new CountryEntry("HU", new CountryInfo("97", "HU", "Hungary", "+36")));
        list.add(new CountryEntry("ID", new CountryInfo("98", "ID", "Indonesia", "+62")));
        list.add(new CountryEntry("IE", new CountryInfo("99", "IE", "Ireland", "+353")));
        // The ids become three-digit from here on. Compared as strings, "100" orders before "2"
        // because '1' < '2', which matters if the sort key is this field.
        list.add(new CountryEntry("IL", new CountryInfo("100", "IL", "Israel", "+972")));
        list.add(new CountryEntry("IM", new CountryInfo("101", "IM", "Isle of Man", "+44-1624")));
        list.add(new CountryEntry("IN", new CountryInfo("102", "IN", "India", "+91")));
        list.add(new CountryEntry("IO", new CountryInfo("103", "IO", "British Indian Ocean Territory", "+246")));
        list.add(new CountryEntry("IQ", new CountryInfo("104", "IQ", "Iraq", "+964")));
        list.add(new CountryEntry("IR", new CountryInfo("105", "IR", "Iran", "+98")));
        list.add(new CountryEntry("IS", new CountryInfo("106", "IS", "Iceland", "+354")));
        list.add(new CountryEntry("IT", new CountryInfo("107", "IT", "Italy", "+39")));
        list.add(new CountryEntry("JE", new CountryInfo("108", "JE", "Jersey", "+44-1534")));
        list.add(new CountryEntry("JM", new CountryInfo("109", "JM", "Jamaica", "+1-876")));
        list.add(new CountryEntry("JO", new CountryInfo("110", "JO", "Jordan", "+962")));
        list.add(new CountryEntry("JP", new CountryInfo("111", "JP", "Japan", "+81")));
        list.add(new CountryEntry("KE", new CountryInfo("112", "KE", "Kenya", "+254")));
        list.add(new CountryEntry("KG", new CountryInfo("113", "KG", "Kyrgyzstan", "+996")));
        list.add(new CountryEntry("KH", new CountryInfo("114", "KH", "Cambodia", "+855")));
        list.add(new CountryEntry("KI", new CountryInfo("115", "KI", "Kiribati", "+686")));
        list.add(new CountryEntry("KM", new CountryInfo("116", "KM", "Comoros", "+269")));
        list.add(new CountryEntry("KN", new CountryInfo("117", "KN", "Saint Kitts and Nevis", "+1-869")));
        list.add(new CountryEntry("KP", new CountryInfo("118", "KP", "North Korea", "+850")));
        list.add(new CountryEntry("KR", new CountryInfo("119", "KR", "South Korea", "+82")));
        list.add(new CountryEntry("KW", new CountryInfo("120", "KW", "Kuwait", "+965")));
        list.add(new CountryEntry("KY", new CountryInfo("121", "KY", "Cayman Islands", "+1-345")));
        // "+7" is used by both KZ and RU, another prefix that maps to more than one entry.
        list.add(new CountryEntry("KZ", new CountryInfo("122", "KZ", "Kazakhstan", "+7")));
        list.add(new CountryEntry("LA", new CountryInfo("123", "LA", "Laos", "+856")));
        list.add(new CountryEntry("LB", new CountryInfo("124", "LB", "Lebanon", "+961")));
        list.add(new CountryEntry("LC", new CountryInfo("125", "LC", "Saint Lucia", "+1-758")));
        list.add(new CountryEntry("LI", new CountryInfo("126", "LI", "Liechtenstein", "+423")));
        list.add(new CountryEntry("LK", new CountryInfo("127", "LK", "Sri Lanka", "+94")));
        list.add(new CountryEntry("LR", new CountryInfo("128", "LR", "Liberia", "+231")));
        list.add(new CountryEntry("LS", new CountryInfo("129", "LS", "Lesotho", "+266")));
        list.add(new CountryEntry("LT", new CountryInfo("130", "LT", "Lithuania", "+370")));
        list.add(new CountryEntry("LU", new CountryInfo("121", "LU", "Luxembourg", "+352")));
        list.add(new CountryEntry("LV", new CountryInfo("122", "LV", "Latvia", "+371")));
        list.add(new CountryEntry("LY", new CountryInfo("133", "LY", "Libya", "+218")));
        list.add(new CountryEntry("MA", new CountryInfo("134", "MA", "Morocco", "+212")));
        list.add(new CountryEntry("MC", new CountryInfo("135", "MC", "Monaco", "+377")));
        list.add(new CountryEntry("MD", new CountryInfo("136", "MD", "Moldova", "+373")));
        list.add(new CountryEntry("ME", new CountryInfo("137", "ME", "Montenegro", "+382")));
        list.add(new CountryEntry("MF", new CountryInfo("138", "MF", "Saint Martin", "+590")));
        list.add(new CountryEntry("MG", new CountryInfo("139", "MG", "Madagascar", "+261")));
        list.add(new CountryEntry("MH", new CountryInfo("140", "MH", "Marshall Islands", "+692")));
        list.add(new CountryEntry("MK", new CountryInfo("141", "MK", "Macedonia", "+389")));
        list.add(new CountryEntry("ML", new CountryInfo("142", "ML", "Mali", "+223")));
        list.add(new CountryEntry("MM", new CountryInfo("143", "MM", "Myanmar", "+95")));
        list.add(new CountryEntry("MN", new CountryInfo("144", "MN", "Mongolia", "+976")));
        list.add(new CountryEntry("MO", new CountryInfo("145", "MO", "Macao", "+853")));
        list.add(new CountryEntry("MP", new CountryInfo("146", "MP", "Northern Mariana Islands", "+1-670")));
        list.add(new CountryEntry("MQ", new CountryInfo("147", "MQ", "Martinique", "+596")));
        list.add(new CountryEntry("MR", new CountryInfo("148", "MR", "Mauritania", "+222")));
        list.add(new CountryEntry("MS", new CountryInfo("149", "MS", "Montserrat", "+1-664")));
        list.add(new CountryEntry("MT", new CountryInfo("150", "MT", "Malta", "+356")));
        list.add(new CountryEntry("MU", new CountryInfo("151", "MU", "Mauritius", "+230")));
        list.add(new CountryEntry("MV", new CountryInfo("152", "MV", "Maldives", "+960")));
        list.add(new CountryEntry("MW", new CountryInfo("153", "MW", "Malawi", "+265")));
        list.add(new CountryEntry("MX", new CountryInfo("154", "MX", "Mexico", "+52")));
        list.add(new CountryEntry("MY", new CountryInfo("155", "MY", "Malaysia", "+60")));
        list.add(new CountryEntry("MZ", new CountryInfo("156", "MZ", "Mozambique", "+258")));
        list.add(new CountryEntry("NA", new CountryInfo("157", "NA", "Namibia", "+264")));
        list.add(new CountryEntry("NC", new CountryInfo("158", "NC", "new Caledonia", "+687")));
        list.add(new CountryEntry("NE", new CountryInfo("159", "NE", "Niger", "+227")));
        list.add(new CountryEntry("NF", new CountryInfo("160", "NF", "Norfolk Island", "+672")));
        list.add(new CountryEntry("NG", new CountryInfo("161", "NG", "Nigeria", "+234")));
        list.add(new CountryEntry("NI", new CountryInfo("162", "NI", "Nicaragua", "+505")));
        list.add(new CountryEntry("NL", new CountryInfo("163", "NL", "Netherlands", "+31")));
        list.add(new CountryEntry("NO", new CountryInfo("164", "NO", "Norway", "+47")));
        list.add(new CountryEntry("NP", new CountryInfo("165", "NP", "Nepal", "+977")));
        list.add(new CountryEntry("NR", new CountryInfo("166", "NR", "Nauru", "+674")));
        list.add(new CountryEntry("NU", new CountryInfo("167", "NU", "Niue", "+683")));
        list.add(new CountryEntry("NZ", new CountryInfo("168", "NZ", "new Zealand", "+64")));
        list.add(new CountryEntry("OM", new CountryInfo("169", "OM", "Oman", "+968")));
        list.add(new CountryEntry("PA", new CountryInfo("170", "PA", "Panama", "+507")));
        list.add(new CountryEntry("PE", new CountryInfo("171", "PE", "Peru", "+51")));
        list.add(new CountryEntry("PF", new CountryInfo("172", "PF", "French Polynesia", "+689")));
        list.add(new CountryEntry("PG", new CountryInfo("173", "PG", "Papua New Guinea", "+675")));
        list.add(new CountryEntry("PH", new CountryInfo("174", "PH", "Philippines", "+63")));
        list.add(new CountryEntry("PK", new CountryInfo("175", "PK", "Pakistan", "+92")));
        list.add(new CountryEntry("PL", new CountryInfo("176", "PL", "Poland", "+48")));
        list.add(new CountryEntry("PM", new CountryInfo("177", "PM", "Saint Pierre and Miquelon", "+508")));
        // The id "257" is larger than the 253 entries the list holds, which again shows that ids
        // are labels and not indexes.
        list.add(new CountryEntry("PN", new CountryInfo("257", "PN", "Pitcairn", "+870")));
        list.add(new CountryEntry("PR", new CountryInfo("178", "PR", "Puerto Rico", "+1-787 and 1-939")));
        list.add(new CountryEntry("PS", new CountryInfo("179", "PS", "Palestinian Territory", "+970")));
        list.add(new CountryEntry("PT", new CountryInfo("180", "PT", "Portugal", "+351")));
        list.add(new CountryEntry("PW", new CountryInfo("181", "PW", "Palau", "+680")));
        list.add(new CountryEntry("PY", new CountryInfo("182", "PY", "Paraguay", "+595")));
        list.add(new CountryEntry("QA", new CountryInfo("183", "QA", "Qatar", "+974")));
        list.add(new CountryEntry("RE", new CountryInfo("184", "RE", "Reunion", "+262")));
        list.add(new CountryEntry("RO", new CountryInfo("185", "RO", "Romania", "+40")));
        list.add(new CountryEntry("RS", new CountryInfo("186", "RS", "Serbia", "+381")));
        list.add(new CountryEntry("RU", new CountryInfo("187", "RU", "Russia", "+7")));
        list.add(new CountryEntry("RW", new CountryInfo("188", "RW", "Rwanda", "+250")));
        list.add(new CountryEntry("SA", new CountryInfo("189", "SA", "Saudi Arabia", "+966")));
        list.add(new CountryEntry("SB", new CountryInfo("190", "SB", "Solomon Islands", "+677")));
        list.add(new CountryEntry("SC", new CountryInfo("191", "SC", "Seychelles", "+248")));
        list.add(new CountryEntry("SD", new CountryInfo("192", "SD", "Sudan", "+249")));
        list.add(new CountryEntry("SE", new CountryInfo("193", "SE", "Sweden", "+46")));
        list.add(new CountryEntry("SG", new CountryInfo("194", "SG", "Singapore", "+65")));
        list.add(new CountryEntry("SH", new CountryInfo("195", "SH", "Saint Helena", "+290")));
        list.add(new CountryEntry("SI", new CountryInfo("196", "SI", "Slovenia", "+386")));
        list.add(new CountryEntry("SJ", new CountryInfo("251", "SJ", "Svalbard and Jan Mayen", "+47")));
        list.add(new CountryEntry("SK", new CountryInfo("197", "SK", "Slovakia", "+421")));
        list.add(new CountryEntry("SL", new CountryInfo("198", "SL", "Sierra Leone", "+232")));
        list.add(new CountryEntry("SM", new CountryInfo("199", "SM", "San Marino", "+378")));
        list.add(new CountryEntry("SN", new CountryInfo("200", "SN", "Senegal", "+221")));
        list.add(new CountryEntry("SO", new CountryInfo("201", "SO", "Somalia", "+252")));
        list.add(new CountryEntry("SR", new CountryInfo("202", "SR", "Suriname", "+597")));
        // Ids in the 240s and 250s, such as "250" here, are interleaved with the older sequence.
        // Sorting on them places these entries after the low ids wherever string order puts them,
        // independent of their alphabetical position.
        list.add(new CountryEntry("SS", new CountryInfo("250", "SS", "South Sudan", "+211")));
        list.add(new CountryEntry("ST", new CountryInfo("203", "ST", "Sao Tome and Principe", "+239")));
        list.add(new CountryEntry("SV", new CountryInfo("204", "SV", "El Salvador", "+503")));
        list.add(new CountryEntry("SX", new CountryInfo("248", "SX", "Sint Maarten", "+599")));
        list.add(new CountryEntry("SY", new CountryInfo("205", "SY", "Syria", "+963")));
        list.add(new CountryEntry("SZ", new CountryInfo("206", "SZ", "Swaziland", "+268")));
        list.add(new CountryEntry("TC", new CountryInfo("207", "TC", "Turks and Caicos Islands", "+1-649")));
        list.add(new CountryEntry("TD", new CountryInfo("208", "TD", "Chad", "+235")));
        list.add(new CountryEntry("TG", new CountryInfo("209", "TG", "Togo", "+228")));
        list.add(new CountryEntry("TH", new CountryInfo("210", "TH", "Thailand", "+66")));
        list.add(new CountryEntry("TJ", new CountryInfo("211", "TJ", "Tajikistan", "+992")));
        list.add(new CountryEntry("TK", new CountryInfo("212", "TK", "Tokelau", "+690")));
        list.add(new CountryEntry("TL", new CountryInfo("213", "TL", "East Timor", "+670")));
        list.add(new CountryEntry("TM", new CountryInfo("214", "TM", "Turkmenistan", "+993")));
        list.add(new CountryEntry("TN", new CountryInfo("215", "TN", "Tunisia", "+216")));
        list.add(new CountryEntry("TO", new CountryInfo("216", "TO", "Tonga", "+676")));
        // TL and TP both carry "+670", and RS and CS both carry "+381", so a search by prefix
        // yields pairs of entries for these codes.
        list.add(new CountryEntry("TP", new CountryInfo("254", "TP", "East-Timor", "+670")));
        list.add(new CountryEntry("TR", new CountryInfo("217", "TR", "Turkey", "+90")));
        list.add(new CountryEntry("TT", new CountryInfo("218", "TT", "Trinidad and Tobago", "+1-868")));
        list.add(new CountryEntry("TV", new CountryInfo("219", "TV", "Tuvalu", "+688")));
        list.add(new CountryEntry("TW", new CountryInfo("220", "TW", "Taiwan", "+886")));
        list.add(new CountryEntry("TZ", new CountryInfo("221", "TZ", "Tanzania", "+255")));
        list.add(new CountryEntry("UA", new CountryInfo("222", "UA", "Ukraine", "+380")));
        list.add(new CountryEntry("UG", new CountryInfo("223", "UG", "Uganda", "+256")));
        // GB and UK both hold the name "United Kingdom" and the prefix "+44". A lookup by name or
        // by prefix therefore finds two entries, and only the two-letter key tells them apart.
        list.add(new CountryEntry("UK", new CountryInfo("256", "UK", "United Kingdom", "+44")));
        list.add(new CountryEntry("UM", new CountryInfo("224", "UM", "United States Minor Outlying Islands", "+1")));
        list.add(new CountryEntry("US", new CountryInfo("225", "US", "United States", "+1")));
        list.add(new CountryEntry("UY", new CountryInfo("226", "UY", "Uruguay", "+598")));
        list.add(new CountryEntry("UZ", new CountryInfo("227", "UZ", "Uzbekistan", "+998")));
        list.add(new CountryEntry("VA", new CountryInfo("228", "VA", "Vatican", "+379")));
        list.add(new CountryEntry("VC", new CountryInfo("229", "VC", "Saint Vincent and the Grenadines", "+1-784")));
        list.add(new CountryEntry("VE", new CountryInfo("230", "VE", "Venezuela", "+58")));
        list.add(new CountryEntry("VG", new CountryInfo("231", "VG", "British Virgin Islands", "+1-284")));
        list.add(new CountryEntry("VI", new CountryInfo("232", "VI", "U.S. Virgin Islands", "+1-340")));
        list.add(new CountryEntry("VN", new CountryInfo("233", "VN", "Vietnam", "+84")));
        list.add(new CountryEntry("VU", new CountryInfo("234", "VU", "Vanuatu", "+678")));
        list.add(new CountryEntry("WF", new CountryInfo("235", "WF", "Wallis and Futuna", "+681")));
        list.add(new CountryEntry("WS", new CountryInfo("236", "WS", "Samoa", "+685")));
        list.add(new CountryEntry("YE", new CountryInfo("237", "YE", "Yemen", "+967")));
        list.add(new CountryEntry("YT", new CountryInfo("238", "YT", "Mayotte", "+262")));
        // Prefix texts vary in length, from two digits like "+38" here to longer forms. Code that
        // matches on a prefix must compare whole strings or longest-first to avoid "+38" matching
        // "+385" or "+387".
        list.add(new CountryEntry("YU", new CountryInfo("255", "YU", "Yugoslavia", "+38")));
        list.add(new CountryEntry("ZA", new CountryInfo("239", "ZA", "South Africa", "+27")));
        list.add(new CountryEntry("ZM", new CountryInfo("240", "ZM", "Zambia", "+260")));
        // Last of the 252 country lines; with the placeholder the list now holds exactly the 253
        // slots allocated at the start.
        list.add(new CountryEntry("ZW", new CountryInfo("241", "ZW", "Zimbabwe", "+263")));

        // Collections.sort reorders the list in place and is a stable merge sort, so entries whose
        // codes compare equal keep the order in which they were added above. The placeholder was
        // built with empty strings; if getCode returns one of them, it sorts ahead of every
        // non-empty code and stays at index 0.
        Collections.sort(list, new Comparator<CountryEntry>() {
            // Anonymous comparator used only for this sort. It reads both entries' CountryInfo
            // through getValue, so a null CountryInfo or a null code would throw
            // NullPointerException during the sort.
            @Override
            public int compare(CountryEntry first, CountryEntry second) {
                // compareToIgnoreCase compares character by character after case folding: "ad" and
                // "AD" give 0, and "100" against "2" is negative because '1' precedes '2'. Digit
                // strings therefore order lexically, not numerically, and an empty string is lower
                // than any non-empty one.
                return first.getValue().getCode().compareToIgnoreCase(second.getValue().getCode());
            }
        });

        // The caller receives the same list object that was just sorted, not a copy or an
        // unmodifiable view.
        return list;
    }
}
