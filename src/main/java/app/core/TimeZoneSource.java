/*
 * Builds the fixed list of selectable time zones that this OptionSource hands out: getTimeZones
 * creates a new ArrayList on every call, appends 135 hard-coded entries and returns it, so calls
 * share no state. Each entry is a CountryEntry keyed by the same numeric string that is the first
 * argument of its TimeZoneInfo, which then takes a display label carrying the UTC offset and two
 * name strings. Keys run from "1" to "135" in insertion order, so key k sits at list index k-1,
 * e.g. key "100" at index 99.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; all data lives inside getTimeZones, so any two instances return equal content.
 */
public class TimeZoneSource implements OptionSource {

    /**
     * Marked final so subclasses cannot swap out the list while still satisfying OptionSource; no
     * input or outside state is read, so the result depends only on the literals below.
     */
    @Override
    public final List<CountryEntry> getTimeZones() {
        // Capacity 136 is at least the 135 entries added below, so the backing array is sized once
        // and never has to grow while filling.
        List<CountryEntry> timeZones = new ArrayList<>(136);
        // The list opens with the plain UTC row, whose label has no signed offset, then runs
        // through positive offsets in ascending order up to +14:00. Unlike most rows, its two name
        // strings differ: "UTC" versus "Coordinated Universal Time".
        timeZones.add(new CountryEntry("1", new TimeZoneInfo("1", "(UTC) Coordinated Universal Time", "UTC","Coordinated Universal Time")));
        // Within one offset, rows run alphabetically by label, here Casablanca, Dublin, Monrovia
        // for +00:00. A row inserted in the middle with a new key would break the rule that key k
        // sits at index k-1 for every later row.
        timeZones.add(new CountryEntry("2", new TimeZoneInfo("2", "(UTC+00:00) Casablanca","Morocco Standard Time","Morocco Standard Time")));
        timeZones.add(new CountryEntry("3", new TimeZoneInfo("3", "(UTC+00:00) Dublin, Edinburgh, Lisbon, London","GMT Standard Time","GMT Standard Time")));
        timeZones.add(new CountryEntry("4", new TimeZoneInfo("4", "(UTC+00:00) Monrovia, Reykjavik","Greenwich Standard Time","Greenwich Standard Time")));
        timeZones.add(new CountryEntry("5", new TimeZoneInfo("5", "(UTC+01:00) Amsterdam, Berlin, Bern, Rome, Stockholm, Vienna","W. Europe Standard Time","W. Europe Standard Time")));
        timeZones.add(new CountryEntry("6",new TimeZoneInfo("6", "(UTC+01:00) Belgrade, Bratislava, Budapest, Ljubljana, Prague","Central Europe Standard Time","Central Europe Standard Time")));
        timeZones.add(new CountryEntry("7",new TimeZoneInfo("7", "(UTC+01:00) Brussels, Copenhagen, Madrid, Paris","Romance Standard Time","Romance Standard Time")));
        timeZones.add(new CountryEntry("8",new TimeZoneInfo("8", "(UTC+01:00) Sarajevo, Skopje, Warsaw, Zagreb","Central European Standard Time","Central European Standard Time")));
        timeZones.add(new CountryEntry("9",new TimeZoneInfo("9", "(UTC+01:00) West Central Africa","W. Central Africa Standard Time","W. Central Africa Standard Time")));
        timeZones.add(new CountryEntry("10",new TimeZoneInfo("10", "(UTC+01:00) Windhoek","Namibia Standard Time","Namibia Standard Time")));
        timeZones.add(new CountryEntry("11",new TimeZoneInfo("11", "(UTC+02:00) Amman","Jordan Standard Time","Jordan Standard Time")));
        timeZones.add(new CountryEntry("12",new TimeZoneInfo("12", "(UTC+02:00) Athens, Bucharest","GTB Standard Time","GTB Standard Time")));
        timeZones.add(new CountryEntry("13",new TimeZoneInfo("13", "(UTC+02:00) Beirut","Middle East Standard Time","Middle East Standard Time")));
        timeZones.add(new CountryEntry("14",new TimeZoneInfo("14", "(UTC+02:00) Cairo","Egypt Standard Time","Egypt Standard Time")));
        timeZones.add(new CountryEntry("15",new TimeZoneInfo("15", "(UTC+02:00) Chisinau","E. Europe Standard Time","E. Europe Standard Time")));
        timeZones.add(new CountryEntry("16",new TimeZoneInfo("16", "(UTC+02:00) Damascus","Syria Standard Time","Syria Standard Time")));
        // The two name strings are not always equal: this row pairs "West Bank Standard Time" with
        // "West Bank Gaza Standard Time", so code that compares against one name must read the
        // matching argument.
        timeZones.add(new CountryEntry("17",new TimeZoneInfo("17", "(UTC+02:00) Gaza, Hebron","West Bank Standard Time","West Bank Gaza Standard Time")));
        timeZones.add(new CountryEntry("18",new TimeZoneInfo("18", "(UTC+02:00) Harare, Pretoria","South Africa Standard Time","South Africa Standard Time")));
        timeZones.add(new CountryEntry("19",new TimeZoneInfo("19", "(UTC+02:00) Helsinki, Kyiv, Riga, Sofia, Tallinn, Vilnius","FLE Standard Time","FLE Standard Time")));
        // Another pair that differs: "Israel Standard Time" as the first name and "Jerusalem
        // Standard Time" as the second.
        timeZones.add(new CountryEntry("20",new TimeZoneInfo("20", "(UTC+02:00) Jerusalem","Israel Standard Time","Jerusalem Standard Time")));
        // Several rows use a "Russia TZ n Standard Time" form for the second name while the first
        // name is regional, e.g. Kaliningrad here with TZ 1, Moscow with TZ 2, Ekaterinburg with
        // TZ 4 and Vladivostok with TZ 9; some first names read "Russia Time Zone n" instead, as
        // for Izhevsk, Chokurdakh and Anadyr.
        timeZones.add(new CountryEntry("21",new TimeZoneInfo("21", "(UTC+02:00) Kaliningrad","Kaliningrad Standard Time","Russia TZ 1 Standard Time")));
        timeZones.add(new CountryEntry("22",new TimeZoneInfo("22", "(UTC+02:00) Tripoli","Libya Standard Time","Libya Standard Time")));
        timeZones.add(new CountryEntry("23",new TimeZoneInfo("23", "(UTC+03:00) Baghdad","Arabic Standard Time","Arabic Standard Time")));
        timeZones.add(new CountryEntry("24",new TimeZoneInfo("24", "(UTC+03:00) Istanbul","Turkey Standard Time","Turkey Standard Time")));
        timeZones.add(new CountryEntry("25",new TimeZoneInfo("25", "(UTC+03:00) Kuwait, Riyadh","Arab Standard Time","Arab Standard Time")));
        timeZones.add(new CountryEntry("26",new TimeZoneInfo("26", "(UTC+03:00) Minsk","Belarus Standard Time","Belarus Standard Time")));
        timeZones.add(new CountryEntry("27",new TimeZoneInfo("27", "(UTC+03:00) Moscow, St. Petersburg, Volgograd","Russian Standard Time","Russia TZ 2 Standard Time")));
        timeZones.add(new CountryEntry("28",new TimeZoneInfo("28", "(UTC+03:00) Nairobi","E. Africa Standard Time","E. Africa Standard Time")));
        // First offset that is not a whole hour; labels carry hh:mm, so +03:30 means 3 × 60 + 30 =
        // 210 minutes east of UTC, and reading only the hour part would put Tehran 30 minutes off.
        timeZones.add(new CountryEntry("29",new TimeZoneInfo("29", "(UTC+03:30) Tehran","Iran Standard Time","Iran Standard Time")));
        timeZones.add(new CountryEntry("30",new TimeZoneInfo("30", "(UTC+04:00) Abu Dhabi, Muscat","Arabian Standard Time","Arabian Standard Time")));
        timeZones.add(new CountryEntry("31",new TimeZoneInfo("31", "(UTC+04:00) Astrakhan, Ulyanovsk","Astrakhan Standard Time","Astrakhan Standard Time")));
        timeZones.add(new CountryEntry("32",new TimeZoneInfo("32", "(UTC+04:00) Baku","Azerbaijan Standard Time","Azerbaijan Standard Time")));
        timeZones.add(new CountryEntry("33",new TimeZoneInfo("33", "(UTC+04:00) Izhevsk, Samara","Russia Time Zone 3","Russia TZ 3 Standard Time")));
        timeZones.add(new CountryEntry("34",new TimeZoneInfo("34", "(UTC+04:00) Port Louis","Mauritius Standard Time","Mauritius Standard Time")));
        timeZones.add(new CountryEntry("35",new TimeZoneInfo("35", "(UTC+04:00) Saratov","Saratov Standard Time","Saratov Standard Time")));
        timeZones.add(new CountryEntry("36",new TimeZoneInfo("36", "(UTC+04:00) Tbilisi","Georgian Standard Time","Georgian Standard Time")));
        timeZones.add(new CountryEntry("37",new TimeZoneInfo("37", "(UTC+04:00) Yerevan","Caucasus Standard Time","Caucasus Standard Time")));
        timeZones.add(new CountryEntry("38",new TimeZoneInfo("38", "(UTC+04:30) Kabul","Afghanistan Standard Time","Afghanistan Standard Time")));
        timeZones.add(new CountryEntry("39",new TimeZoneInfo("39", "(UTC+05:00) Ashgabat, Tashkent","West Asia Standard Time","West Asia Standard Time")));
        timeZones.add(new CountryEntry("40",new TimeZoneInfo("40", "(UTC+05:00) Ekaterinburg","Ekaterinburg Standard Time","Russia TZ 4 Standard Time")));
        timeZones.add(new CountryEntry("41",new TimeZoneInfo("41", "(UTC+05:00) Islamabad, Karachi","Pakistan Standard Time","Pakistan Standard Time")));
        timeZones.add(new CountryEntry("42",new TimeZoneInfo("42", "(UTC+05:30) Chennai, Kolkata, Mumbai, New Delhi","India Standard Time","India Standard Time")));
        timeZones.add(new CountryEntry("43",new TimeZoneInfo("43", "(UTC+05:30) Sri Jayawardenepura","Sri Lanka Standard Time","Sri Lanka Standard Time")));
        // +05:45 is a quarter-hour offset: 5 × 60 + 45 = 345 minutes.
        timeZones.add(new CountryEntry("44",new TimeZoneInfo("44", "(UTC+05:45) Kathmandu","Nepal Standard Time","Nepal Standard Time")));
        timeZones.add(new CountryEntry("45",new TimeZoneInfo("45", "(UTC+06:00) Astana","Central Asia Standard Time","Central Asia Standard Time")));
        timeZones.add(new CountryEntry("46",new TimeZoneInfo("46", "(UTC+06:00) Dhaka","Bangladesh Standard Time","Bangladesh Standard Time")));
        timeZones.add(new CountryEntry("47",new TimeZoneInfo("47", "(UTC+06:00) Omsk","Omsk Standard Time","Omsk Standard Time")));
        timeZones.add(new CountryEntry("48",new TimeZoneInfo("48", "(UTC+06:30) Yangon (Rangoon)","Myanmar Standard Time","Myanmar Standard Time")));
        timeZones.add(new CountryEntry("49",new TimeZoneInfo("49", "(UTC+07:00) Bangkok, Hanoi, Jakarta","SE Asia Standard Time","SE Asia Standard Time")));
        timeZones.add(new CountryEntry("50",new TimeZoneInfo("50", "(UTC+07:00) Barnaul, Gorno-Altaysk","Altai Standard Time","Altai Standard Time")));
        timeZones.add(new CountryEntry("51",new TimeZoneInfo("51", "(UTC+07:00) Hovd","W. Mongolia Standard Time","W. Mongolia Standard Time")));
        timeZones.add(new CountryEntry("52",new TimeZoneInfo("52", "(UTC+07:00) Krasnoyarsk","North Asia Standard Time","Russia TZ 6 Standard Time")));
        // Novosibirsk pairs "N. Central Asia Standard Time" with "Novosibirsk Standard Time",
        // another row whose two names differ.
        timeZones.add(new CountryEntry("53",new TimeZoneInfo("53", "(UTC+07:00) Novosibirsk","N. Central Asia Standard Time","Novosibirsk Standard Time")));
        timeZones.add(new CountryEntry("54",new TimeZoneInfo("54", "(UTC+07:00) Tomsk","Tomsk Standard Time","Tomsk Standard Time")));
        timeZones.add(new CountryEntry("55",new TimeZoneInfo("55", "(UTC+08:00) Beijing, Chongqing, Hong Kong, Urumqi","China Standard Time","China Standard Time")));
        timeZones.add(new CountryEntry("56",new TimeZoneInfo("56", "(UTC+08:00) Irkutsk","North Asia East Standard Time","Russia TZ 7 Standard Time")));
        // Here the names differ entirely: "Singapore Standard Time" first, "Malay Peninsula
        // Standard Time" second.
        timeZones.add(new CountryEntry("57",new TimeZoneInfo("57", "(UTC+08:00) Kuala Lumpur, Singapore","Singapore Standard Time","Malay Peninsula Standard Time")));
        timeZones.add(new CountryEntry("58",new TimeZoneInfo("58", "(UTC+08:00) Perth","W. Australia Standard Time","W. Australia Standard Time")));
        timeZones.add(new CountryEntry("59",new TimeZoneInfo("59", "(UTC+08:00) Taipei","Taipei Standard Time","Taipei Standard Time")));
        timeZones.add(new CountryEntry("60",new TimeZoneInfo("60", "(UTC+08:00) Ulaanbaatar","Ulaanbaatar Standard Time","Ulaanbaatar Standard Time")));
        timeZones.add(new CountryEntry("61",new TimeZoneInfo("61", "(UTC+08:30) Pyongyang","North Korea Standard Time","North Korea Standard Time")));
        // +08:45 works out to 8 × 60 + 45 = 525 minutes.
        timeZones.add(new CountryEntry("62",new TimeZoneInfo("62", "(UTC+08:45) Eucla","Aus Central W. Standard Time","Aus Central W. Standard Time")));
        timeZones.add(new CountryEntry("63",new TimeZoneInfo("63", "(UTC+09:00) Chita","Transbaikal Standard Time","Transbaikal Standard Time")));
        timeZones.add(new CountryEntry("64",new TimeZoneInfo("64", "(UTC+09:00) Osaka, Sapporo, Tokyo","Tokyo Standard Time","Tokyo Standard Time")));
        timeZones.add(new CountryEntry("65",new TimeZoneInfo("65", "(UTC+09:00) Seoul","Korea Standard Time","Korea Standard Time")));
        timeZones.add(new CountryEntry("66",new TimeZoneInfo("66", "(UTC+09:00) Yakutsk","Yakutsk Standard Time","Russia TZ 8 Standard Time")));
        timeZones.add(new CountryEntry("67",new TimeZoneInfo("67", "(UTC+09:30) Adelaide","Cen. Australia Standard Time","Cen. Australia Standard Time")));
        timeZones.add(new CountryEntry("68",new TimeZoneInfo("68", "(UTC+09:30) Darwin","AUS Central Standard Time","AUS Central Standard Time")));
        timeZones.add(new CountryEntry("69",new TimeZoneInfo("69", "(UTC+10:00) Brisbane","E. Australia Standard Time","E. Australia Standard Time")));
        timeZones.add(new CountryEntry("70",new TimeZoneInfo("70", "(UTC+10:00) Canberra, Melbourne, Sydney","AUS Eastern Standard Time","AUS Eastern Standard Time")));
        timeZones.add(new CountryEntry("71",new TimeZoneInfo("71", "(UTC+10:00) Guam, Port Moresby","West Pacific Standard Time","West Pacific Standard Time")));
        timeZones.add(new CountryEntry("72",new TimeZoneInfo("72", "(UTC+10:00) Hobart","Tasmania Standard Time","Tasmania Standard Time")));
        timeZones.add(new CountryEntry("73",new TimeZoneInfo("73", "(UTC+10:00) Vladivostok","Vladivostok Standard Time","Russia TZ 9 Standard Time")));
        timeZones.add(new CountryEntry("74",new TimeZoneInfo("74", "(UTC+10:30) Lord Howe Island","Lord Howe Standard Time","Lord Howe Standard Time")));
        timeZones.add(new CountryEntry("75",new TimeZoneInfo("75", "(UTC+11:00) Bougainville Island","Bougainville Standard Time","Bougainville Standard Time")));
        timeZones.add(new CountryEntry("76",new TimeZoneInfo("76", "(UTC+11:00) Chokurdakh","Russia Time Zone 10","Russia TZ 10 Standard Time")));
        timeZones.add(new CountryEntry("77",new TimeZoneInfo("77", "(UTC+11:00) Magadan","Magadan Standard Time","Magadan Standard Time")));
        timeZones.add(new CountryEntry("78",new TimeZoneInfo("78", "(UTC+11:00) Norfolk Island","Norfolk Standard Time","Norfolk Standard Time")));
        timeZones.add(new CountryEntry("79",new TimeZoneInfo("79", "(UTC+11:00) Sakhalin","Sakhalin Standard Time","Sakhalin Standard Time")));
        timeZones.add(new CountryEntry("80",new TimeZoneInfo("80", "(UTC+11:00) Solomon Is., New Caledonia","Central Pacific Standard Time","Central Pacific Standard Time")));
        timeZones.add(new CountryEntry("81",new TimeZoneInfo("81", "(UTC+12:00) Anadyr, Petropavlovsk-Kamchatsky","Russia Time Zone 11","Russia TZ 11 Standard Time")));
        timeZones.add(new CountryEntry("82",new TimeZoneInfo("82", "(UTC+12:00) Auckland, Wellington","New Zealand Standard Time","New Zealand Standard Time")));
        // Rows labelled "Coordinated Universal Time" plus a signed hour use the bare form, here
        // "UTC+12", for both names; the same pattern appears for +13, -02, -08, -09 and -11.
        timeZones.add(new CountryEntry("83",new TimeZoneInfo("83", "(UTC+12:00) Coordinated Universal Time+12","UTC+12","UTC+12")));
        timeZones.add(new CountryEntry("84",new TimeZoneInfo("84", "(UTC+12:00) Fiji","Fiji Standard Time","Fiji Standard Time")));
        // The " - Old" suffix keeps this label distinct from the Anadyr row at the same +12:00
        // offset; Mid-Atlantic at -02:00 carries the same suffix.
        timeZones.add(new CountryEntry("85",new TimeZoneInfo("85", "(UTC+12:00) Petropavlovsk-Kamchatsky - Old","Kamchatka Standard Time","Kamchatka Standard Time")));
        // +12:45 is 12 × 60 + 45 = 765 minutes, the largest non-whole-hour offset in the positive
        // block.
        timeZones.add(new CountryEntry("86",new TimeZoneInfo("86", "(UTC+12:45) Chatham Islands","Chatham Islands Standard Time","Chatham Islands Standard Time")));
        timeZones.add(new CountryEntry("87",new TimeZoneInfo("87", "(UTC+13:00) Coordinated Universal Time+13","UTC+13","UTC+13")));
        timeZones.add(new CountryEntry("88",new TimeZoneInfo("88", "(UTC+13:00) Nuku'alofa","Tonga Standard Time","Tonga Standard Time")));
        timeZones.add(new CountryEntry("89",new TimeZoneInfo("89", "(UTC+13:00) Samoa","Samoa Standard Time","Samoa Standard Time")));
        // Last positive row: +14:00, or 840 minutes, at index 89. The next row jumps to -01:00, so
        // list order is not monotone in offset, and code needing a numeric sort must parse the
        // labels rather than trust position.
        timeZones.add(new CountryEntry("90",new TimeZoneInfo("90", "(UTC+14:00) Kiritimati Island","Line Islands Standard Time","Line Islands Standard Time")));
        // The negative block runs from -01:00 to -12:00, so the offset value falls as the index
        // rises: index 90 is -60 minutes and index 134 is -720 minutes.
        timeZones.add(new CountryEntry("91",new TimeZoneInfo("91", "(UTC-01:00) Azores","Azores Standard Time","Azores Standard Time")));
        // First and second names differ in spelling here: "Cape Verde Standard Time" versus "Cabo
        // Verde Standard Time".
        timeZones.add(new CountryEntry("92",new TimeZoneInfo("92", "(UTC-01:00) Cabo Verde Is.","Cape Verde Standard Time","Cabo Verde Standard Time")));
        timeZones.add(new CountryEntry("93",new TimeZoneInfo("93", "(UTC-02:00) Coordinated Universal Time-02","UTC-02","UTC-02")));
        timeZones.add(new CountryEntry("94",new TimeZoneInfo("94", "(UTC-02:00) Mid-Atlantic - Old","Mid-Atlantic Standard Time","Mid-Atlantic Standard Time")));
        timeZones.add(new CountryEntry("95",new TimeZoneInfo("95", "(UTC-03:00) Araguaina","Tocantins Standard Time","Tocantins Standard Time")));
        timeZones.add(new CountryEntry("96",new TimeZoneInfo("96", "(UTC-03:00) Brasilia","E. South America Standard Time","E. South America Standard Time")));
        timeZones.add(new CountryEntry("97",new TimeZoneInfo("97", "(UTC-03:00) Cayenne, Fortaleza","SA Eastern Standard Time","SA Eastern Standard Time")));
        timeZones.add(new CountryEntry("98",new TimeZoneInfo("98", "(UTC-03:00) City of Buenos Aires","Argentina Standard Time","Argentina Standard Time")));
        timeZones.add(new CountryEntry("99",new TimeZoneInfo("99", "(UTC-03:00) Greenland","Greenland Standard Time","Greenland Standard Time")));
        timeZones.add(new CountryEntry("100",new TimeZoneInfo("100", "(UTC-03:00) Montevideo","Montevideo Standard Time","Montevideo Standard Time")));
        timeZones.add(new CountryEntry("101",new TimeZoneInfo("101", "(UTC-03:00) Punta Arenas","Magallanes Standard Time","Magallanes Standard Time")));
        timeZones.add(new CountryEntry("102",new TimeZoneInfo("102", "(UTC-03:00) Saint Pierre and Miquelon","Saint Pierre Standard Time","Saint Pierre Standard Time")));
        timeZones.add(new CountryEntry("103",new TimeZoneInfo("103", "(UTC-03:00) Salvador","Bahia Standard Time","Bahia Standard Time")));
        // The sign covers both parts of the offset: -03:30 is -(3 × 60 + 30) = -210 minutes, not
        // -180 + 30.
        timeZones.add(new CountryEntry("104",new TimeZoneInfo("104", "(UTC-03:30) Newfoundland","Newfoundland Standard Time","Newfoundland Standard Time")));
        timeZones.add(new CountryEntry("105",new TimeZoneInfo("105", "(UTC-04:00) Asuncion","Paraguay Standard Time","Paraguay Standard Time")));
        timeZones.add(new CountryEntry("106",new TimeZoneInfo("106", "(UTC-04:00) Atlantic Time (Canada)","Atlantic Standard Time","Atlantic Standard Time")));
        timeZones.add(new CountryEntry("107",new TimeZoneInfo("107", "(UTC-04:00) Caracas","Venezuela Standard Time","Venezuela Standard Time")));
        timeZones.add(new CountryEntry("108",new TimeZoneInfo("108", "(UTC-04:00) Cuiaba","Central Brazilian Standard Time","Central Brazilian Standard Time")));
        timeZones.add(new CountryEntry("109",new TimeZoneInfo("109", "(UTC-04:00) Georgetown, La Paz, Manaus, San Juan","SA Western Standard Time","SA Western Standard Time")));
        timeZones.add(new CountryEntry("110",new TimeZoneInfo("110", "(UTC-04:00) Santiago","Pacific SA Standard Time","Pacific SA Standard Time")));
        // These two names differ only in letter case ("And" versus "and"), so a case-sensitive
        // equals between them is false while an ignore-case comparison matches.
        timeZones.add(new CountryEntry("111",new TimeZoneInfo("111", "(UTC-04:00) Turks and Caicos","Turks And Caicos Standard Time","Turks and Caicos Standard Time")));
        timeZones.add(new CountryEntry("112",new TimeZoneInfo("112", "(UTC-05:00) Bogota, Lima, Quito, Rio Branco","SA Pacific Standard Time","SA Pacific Standard Time")));
        // The "(Mexico)" suffix separates this row from key "114", whose names are plain "Eastern
        // Standard Time"; a prefix or contains match on the name would hit both rows.
        timeZones.add(new CountryEntry("113",new TimeZoneInfo("113", "(UTC-05:00) Chetumal","Eastern Standard Time (Mexico)","Eastern Standard Time (Mexico)")));
        timeZones.add(new CountryEntry("114",new TimeZoneInfo("114", "(UTC-05:00) Eastern Time (US & Canada)","Eastern Standard Time","Eastern Standard Time")));
        timeZones.add(new CountryEntry("115",new TimeZoneInfo("115", "(UTC-05:00) Haiti","Haiti Standard Time","Haiti Standard Time")));
        timeZones.add(new CountryEntry("116",new TimeZoneInfo("116", "(UTC-05:00) Havana","Cuba Standard Time","Cuba Standard Time")));
        timeZones.add(new CountryEntry("117",new TimeZoneInfo("117", "(UTC-05:00) Indiana (East)","US Eastern Standard Time","US Eastern Standard Time")));
        timeZones.add(new CountryEntry("118",new TimeZoneInfo("118", "(UTC-06:00) Central America","Central America Standard Time","Central America Standard Time")));
        // Same split as the Eastern pair: "Central Standard Time" here and "Central Standard Time
        // (Mexico)" two rows later share a prefix, so only an exact match picks one row.
        timeZones.add(new CountryEntry("119",new TimeZoneInfo("119", "(UTC-06:00) Central Time (US & Canada)","Central Standard Time","Central Standard Time")));
        timeZones.add(new CountryEntry("120",new TimeZoneInfo("120", "(UTC-06:00) Easter Island","Easter Island Standard Time","Easter Island Standard Time")));
        timeZones.add(new CountryEntry("121",new TimeZoneInfo("121", "(UTC-06:00) Guadalajara, Mexico City, Monterrey","Central Standard Time (Mexico)","Central Standard Time (Mexico)")));
        timeZones.add(new CountryEntry("122",new TimeZoneInfo("122", "(UTC-06:00) Saskatchewan","Canada Central Standard Time","Canada Central Standard Time")));
        timeZones.add(new CountryEntry("123",new TimeZoneInfo("123", "(UTC-07:00) Arizona","US Mountain Standard Time","US Mountain Standard Time")));
        timeZones.add(new CountryEntry("124",new TimeZoneInfo("124", "(UTC-07:00) Chihuahua, La Paz, Mazatlan","Mountain Standard Time (Mexico)","Mountain Standard Time (Mexico)")));
        timeZones.add(new CountryEntry("125",new TimeZoneInfo("125", "(UTC-07:00) Mountain Time (US & Canada)","Mountain Standard Time","Mountain Standard Time")));
        timeZones.add(new CountryEntry("126",new TimeZoneInfo("126", "(UTC-08:00) Baja California","Pacific Standard Time (Mexico)","Pacific Standard Time (Mexico)")));
        timeZones.add(new CountryEntry("127",new TimeZoneInfo("127", "(UTC-08:00) Coordinated Universal Time-08","UTC-08","UTC-08")));
        timeZones.add(new CountryEntry("128",new TimeZoneInfo("128", "(UTC-08:00) Pacific Time (US & Canada)","Pacific Standard Time","Pacific Standard Time")));
        timeZones.add(new CountryEntry("129",new TimeZoneInfo("129", "(UTC-09:00) Alaska","Alaskan Standard Time","Alaskan Standard Time")));
        timeZones.add(new CountryEntry("130",new TimeZoneInfo("130", "(UTC-09:00) Coordinated Universal Time-09","UTC-09","UTC-09")));
        // -09:30 gives -(9 × 60 + 30) = -570 minutes.
        timeZones.add(new CountryEntry("131",new TimeZoneInfo("131", "(UTC-09:30) Marquesas Islands","Marquesas Standard Time","Marquesas Standard Time")));
        timeZones.add(new CountryEntry("132",new TimeZoneInfo("132", "(UTC-10:00) Aleutian Islands","Aleutian Standard Time","Aleutian Standard Time")));
        timeZones.add(new CountryEntry("133",new TimeZoneInfo("133", "(UTC-10:00) Hawaii","Hawaiian Standard Time","Hawaiian Standard Time")));
        timeZones.add(new CountryEntry("134",new TimeZoneInfo("134", "(UTC-11:00) Coordinated Universal Time-11","UTC-11","UTC-11")));
        // Final row, key "135" at index 134; at -12:00 it is the most negative offset in the list.
        timeZones.add(new CountryEntry("135",new TimeZoneInfo("135", "(UTC-12:00) International Date Line West","Dateline Standard Time","Dateline Standard Time")));

        // The list itself is returned rather than a read-only view, so a caller's add or remove
        // changes only the list built by this call.
        return timeZones;
    }
}
