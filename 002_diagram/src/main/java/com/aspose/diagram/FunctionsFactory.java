/*
 * Builds IntRange objects, one class per function name, either from a name or from a function code
 * read out of a byte stream. The constructor fixes a version number and fills a name-to-code
 * table. Version 5 gets a set of smaller codes; any other version gets a set of larger codes.
 * createFunc and createOptArgs read a code at a fixed offset from a record's start and pass the
 * code, the stream and that start to one of two switch dispatchers, which call a per-function
 * create method or a static builder on FunctionsFactory_12 or FunctionsFactory_14. Per-function
 * create methods come in pairs: the stream form picks a V5 or default class by version, and the
 * no-argument form, used by createFuncOptArgs, builds the default class.
 */
package com.aspose.diagram;

import java.util.HashMap;

/**
 * Package-private, so only code in com.aspose.diagram can create a factory. Every create method
 * reads the version field when it is called, not when the object was built, so its choice of class
 * follows the field's current value.
 */
class FunctionsFactory
{

    /**
     * Maps a function name, stored exactly as written in the init methods, to its code boxed as an
     * Integer. Because the map is a raw HashMap, values come back as Object and must be cast, as
     * createFuncOptArgs does. The field is initialised at its declaration, and Java runs field
     * initialisers before the constructor body, so the map already exists when the constructor
     * calls an init method through getFunctions.
     */
    private HashMap functions = new HashMap();

    /**
     * Only the exact value 5 is treated specially; any other number, for example 4, 6 or 11,
     * selects the default code table, the default dispatcher and the default classes. The field is
     * package-visible and not final. Reassigning it after construction changes which class family
     * the create methods build and which dispatcher createFunc uses, but the name table keeps the
     * codes chosen at construction.
     */
    int version;
    /**
     * Stores version before filling the table, because the if below and every later create call
     * read it. Example: new FunctionsFactory(5) stores ABS as 16399, while new
     * FunctionsFactory(11) stores ABS as 1073741839. The table is filled once, and no method of
     * this class refills it.
     */
    public FunctionsFactory(int version)
    {
        this.version = version;
        // Exact equality with 5; no other version, lower or higher, gets the version-5 table, so
        // there is no range check here.
        if (version == 5)
            initVersion5Functions();
        else
            initDefaultFunctions();
    }

    /**
     * Fills the table with the smaller code set that createFunctionByCodeV5 switches on. For
     * example, SUM is stored as 16392, the code whose case in that switch calls createSUM. Names
     * that differ only by a suffix, such as ATAN and ATAN2 or COS and COSH, are separate keys that
     * never collide, and HashMap keeps no order, so the order of these put calls does not matter.
     * A second put for the same name would silently replace the first value.
     */
    private void initVersion5Functions()
    {
        // Each value here should stay equal to the case label for the same function in
        // createFunctionByCodeV5, so that the table and the switch agree. ABS is 16399 in both,
        // and that case calls createABS.
        getFunctions().put("ABS", 16399);
        getFunctions().put("ACOS", 16472);
        getFunctions().put("AND", 16413);
        getFunctions().put("ANG360", 16477);
        getFunctions().put("ANGLETOLOC", 16548);
        getFunctions().put("ANGLETOPAR", 16549);
        getFunctions().put("ASIN", 16473);
        getFunctions().put("ATAN2", 16402);
        getFunctions().put("ATAN", 16474);
        getFunctions().put("BITAND", 16416);
        getFunctions().put("BITNOT", 16419);
        getFunctions().put("BITOR", 16417);
        getFunctions().put("BITXOR", 16418);
        getFunctions().put("BKGPAGENAME", 16566);
        getFunctions().put("BLOB", 16597);
        getFunctions().put("BLUE", 16519);
        getFunctions().put("BOUND", 16595);
        getFunctions().put("CALLTHIS", 16539);
        getFunctions().put("CATEGORY", 16564);
        getFunctions().put("CEILING", 16479);
        getFunctions().put("CHAR", 16509);
        getFunctions().put("COMPANY", 16563);
        getFunctions().put("COSH", 16421);
        getFunctions().put("COS", 16420);
        getFunctions().put("CREATOR", 16555);
        getFunctions().put("CY", 16535);
        getFunctions().put("DATA1", 16569);
        getFunctions().put("DATA2", 16570);
        getFunctions().put("DATA3", 16571);
        getFunctions().put("DATETIME", 16526);
        getFunctions().put("DATEVALUE", 16524);
        getFunctions().put("DATE", 16442);
        getFunctions().put("DAYOFYEAR", 16534);
        getFunctions().put("DAY", 16532);
        getFunctions().put("DECIMALSEP", 16582);
        getFunctions().put("DEFAULTEVENT", 16459);
        getFunctions().put("DEG", 16405);
        getFunctions().put("DEPENDSON", 16506);
        getFunctions().put("DESCRIPTION", 16556);
        getFunctions().put("DIRECTORY", 16557);
        getFunctions().put("DOCCREATION", 16550);
        getFunctions().put("DOCLASTEDIT", 16552);
        getFunctions().put("DOCLASTPRINT", 16551);
        getFunctions().put("DOCLASTSAVE", 16553);
        getFunctions().put("DOCMD", 16514);
        getFunctions().put("DOOLEVERB", 16463);
        getFunctions().put("EVALTEXT", 16439);
        getFunctions().put("FIELDPICTURE", 16578);
        getFunctions().put("FILENAME", 16558);
        getFunctions().put("FIND", 16586);
        getFunctions().put("FLOOR", 16478);
        getFunctions().put("FONTTOID", 16616);
        getFunctions().put("FORMATEX", 16538);
        getFunctions().put("FORMAT", 16508);
        getFunctions().put("FORMULAEXISTS", 16584);
        getFunctions().put("GOTOPAGE", 16464);
        getFunctions().put("GRAVITY", 16480);
        getFunctions().put("GREEN", 16518);
        getFunctions().put("GUARD", 16449);
        getFunctions().put("HELP", 16466);
        getFunctions().put("HOUR", 16527);
        getFunctions().put("HSL", 16516);
        getFunctions().put("HUE", 16520);
        getFunctions().put("HYPERLINKBASE", 16565);
        getFunctions().put("HYPERLINK", 16540);
        getFunctions().put("ID", 16573);
        getFunctions().put("IF", 16406);
        getFunctions().put("INDEX", 16512);
        getFunctions().put("INTERSECTX", 16541);
        getFunctions().put("INTERSECTY", 16542);
        getFunctions().put("INTUP", 16476);
        getFunctions().put("INT", 16445);
        getFunctions().put("ISERRNA", 16469);
        getFunctions().put("ISERROR", 16467);
        getFunctions().put("ISERRVALUE", 16470);
        getFunctions().put("ISERR", 16468);
        getFunctions().put("KEYWORDS", 16559);
        getFunctions().put("LEFT", 16587);
        getFunctions().put("LEN", 16588);
        getFunctions().put("LISTSEP", 16572);
        getFunctions().put("LN", 16426);
        getFunctions().put("LOCALFORMULAEXISTS", 16585);
        getFunctions().put("LOCTOLOC", 16546);
        getFunctions().put("LOCTOPAR", 16547);
        getFunctions().put("LOC", 16398);
        getFunctions().put("LOG10", 16427);
        getFunctions().put("LOOKUP", 16511);
        getFunctions().put("LOWER", 16537);
        getFunctions().put("LUM", 16522);
        getFunctions().put("MAGNITUDE", 16450);
        getFunctions().put("MANAGER", 16562);
        getFunctions().put("MASTERNAME", 16577);
        getFunctions().put("MAX", 16393);
        getFunctions().put("MID", 16589);
        getFunctions().put("MINUTE", 16528);
        getFunctions().put("MIN", 16394);
        getFunctions().put("MODULUS", 16482);
        getFunctions().put("MONTH", 16531);
        getFunctions().put("NAME", 16576);
        getFunctions().put("NA", 16458);
        getFunctions().put("NOT", 16415);
        getFunctions().put("NOW", 16444);
        getFunctions().put("NURBS", 16545);
        getFunctions().put("OPENFILE", 16507);
        getFunctions().put("OPENGROUPWIN", 16461);
        getFunctions().put("OPENSHEETWIN", 16462);
        getFunctions().put("OPENTEXTWIN", 16460);
        getFunctions().put("OR", 16414);
        getFunctions().put("PAGECOUNT", 16554);
        getFunctions().put("PAGENAME", 16567);
        getFunctions().put("PAGENUMBER", 16568);
        getFunctions().put("PAR", 16435);
        getFunctions().put("PI", 16403);
        getFunctions().put("PLAYSOUND", 16513);
        getFunctions().put("PNTX", 16396);
        getFunctions().put("PNTY", 16397);
        getFunctions().put("PNT", 16395);
        getFunctions().put("POLYLINE", 16543);
        getFunctions().put("POW", 16400);
        getFunctions().put("QUEUEMARKEREVENT", 16594);
        getFunctions().put("RAD", 16404);
        getFunctions().put("RAND", 16428);
        getFunctions().put("RECTSECT", 16481);
        getFunctions().put("RED", 16517);
        getFunctions().put("REF", 16433);
        getFunctions().put("REPLACE", 16590);
        getFunctions().put("REPT", 16591);
        getFunctions().put("REWIDEN", 16599);
        getFunctions().put("RGB", 16515);
        getFunctions().put("RIGHT", 16592);
        getFunctions().put("ROUND", 16447);
        getFunctions().put("RUNADDONWARGS", 16505);
        getFunctions().put("RUNADDON", 16465);
        getFunctions().put("RUNMACRO", 16583);
        getFunctions().put("SAT", 16521);
        getFunctions().put("SECOND", 16529);
        getFunctions().put("SETATREFEVAL", 16602);
        getFunctions().put("SETATREFEXPR", 16601);
        getFunctions().put("SETATREF", 16600);
        getFunctions().put("SETF", 16510);
        getFunctions().put("SHADE", 16605);
        getFunctions().put("SHAPETEXT", 16581);
        getFunctions().put("SIGN", 16475);
        getFunctions().put("SINH", 16423);
        getFunctions().put("SIN", 16422);
        getFunctions().put("SQRT", 16401);
        getFunctions().put("STRSAMEEX", 16580);
        getFunctions().put("STRSAME", 16579);
        getFunctions().put("SUBJECT", 16560);
        getFunctions().put("SUBSTITUTE", 16596);
        getFunctions().put("SUM", 16392);
        getFunctions().put("TANH", 16425);
        getFunctions().put("TAN", 16424);
        getFunctions().put("TEXTHEIGHT", 16430);
        getFunctions().put("TEXTWIDTH", 16429);
        getFunctions().put("TIMEVALUE", 16525);
        getFunctions().put("TIME", 16443);
        getFunctions().put("TINT", 16604);
        getFunctions().put("TITLE", 16561);
        getFunctions().put("TRIM", 16593);
        getFunctions().put("TRUNC", 16448);
        getFunctions().put("TYPEDESC", 16575);
        getFunctions().put("TYPE", 16574);
        getFunctions().put("UNICHAR", 16598);
        getFunctions().put("UPPER", 16536);
        getFunctions().put("USERUI", 16484);
        getFunctions().put("USE", 16523);
        getFunctions().put("WEEKDAY", 16533);
        getFunctions().put("YEAR", 16530);
        // Names that begin with an underscore are stored with the underscore, so a lookup must
        // include it: "_MOD" maps to 16446, whose case calls create_MOD. "MOD" on its own is not a
        // key; MODULUS, at 16482, is a different entry.
        getFunctions().put("_XFTRIGGER", 16499);
        getFunctions().put("_WALKGLUE", 16496);
        getFunctions().put("_MOD", 16446);
        getFunctions().put("_MARKER", 16434);
        getFunctions().put("_ELLIPSE_THETA", 16436);
        getFunctions().put("_ELLIPSE_ECC", 16437);
        getFunctions().put("_UCON_BEGTYP", 16494);
        getFunctions().put("_UCON_ENDTYP", 16495);
        getFunctions().put("_UCON_GEOTYP", 16504);
        getFunctions().put("_UCON_SIMPLE", 16493);
        // The _UCON_ codes are not in name order: X1 is 16489, Y1 is 16491, C1 is 16485 and D1 is
        // 16487, and the third group, C3, D3, X3 and Y3, sits apart at 16500 to 16503. Only the
        // pairing of each name with its code matters, not the numeric order.
        getFunctions().put("_UCON_X1", 16489);
        getFunctions().put("_UCON_Y1", 16491);
        getFunctions().put("_UCON_C1", 16485);
        getFunctions().put("_UCON_D1", 16487);
        getFunctions().put("_UCON_X2", 16490);
        getFunctions().put("_UCON_Y2", 16492);
        getFunctions().put("_UCON_C2", 16486);
        getFunctions().put("_UCON_D2", 16488);
        getFunctions().put("_UCON_X3", 16502);
        getFunctions().put("_UCON_Y3", 16503);
        getFunctions().put("_UCON_C3", 16500);
        getFunctions().put("_UCON_D3", 16501);
    }

    /**
     * Fills the table with the larger code set that createFunctionByCode and createFuncOptArgs
     * switch on. It lists the same names, in the same order, as initVersion5Functions. For the
     * pairs compared, the codes differ by a fixed amount: ABS is 1073741839 against 16399, and SUM
     * is 1073741832 against 16392, a difference of 1073725440 in both.
     */
    private void initDefaultFunctions()
    {
        // 1073741839 is also the ABS case label in createFuncOptArgs and in createFunctionByCode.
        // Changing a number here without changing both switches would send a name to a different
        // builder, or to none.
        getFunctions().put("ABS", 1073741839);
        getFunctions().put("ACOS", 1073741912);
        getFunctions().put("AND", 1073741853);
        getFunctions().put("ANG360", 1073741917);
        getFunctions().put("ANGLETOLOC", 1073741988);
        getFunctions().put("ANGLETOPAR", 1073741989);
        getFunctions().put("ASIN", 1073741913);
        getFunctions().put("ATAN2", 1073741842);
        getFunctions().put("ATAN", 1073741914);
        getFunctions().put("BITAND", 1073741856);
        getFunctions().put("BITNOT", 1073741859);
        getFunctions().put("BITOR", 1073741857);
        getFunctions().put("BITXOR", 1073741858);
        getFunctions().put("BKGPAGENAME", 1073742006);
        getFunctions().put("BLOB", 1073742037);
        getFunctions().put("BLUE", 1073741959);
        getFunctions().put("BOUND", 1073742035);
        getFunctions().put("CALLTHIS", 1073741979);
        getFunctions().put("CATEGORY", 1073742004);
        getFunctions().put("CEILING", 1073741919);
        getFunctions().put("CHAR", 1073741949);
        getFunctions().put("COMPANY", 1073742003);
        getFunctions().put("COSH", 1073741861);
        getFunctions().put("COS", 1073741860);
        getFunctions().put("CREATOR", 1073741995);
        getFunctions().put("CY", 1073741975);
        getFunctions().put("DATA1", 1073742009);
        getFunctions().put("DATA2", 1073742010);
        getFunctions().put("DATA3", 1073742011);
        getFunctions().put("DATETIME", 1073741966);
        getFunctions().put("DATEVALUE", 1073741964);
        getFunctions().put("DATE", 1073741882);
        getFunctions().put("DAYOFYEAR", 1073741974);
        getFunctions().put("DAY", 1073741972);
        getFunctions().put("DECIMALSEP", 1073742022);
        getFunctions().put("DEFAULTEVENT", 1073741899);
        getFunctions().put("DEG", 1073741845);
        getFunctions().put("DEPENDSON", 1073741946);
        getFunctions().put("DESCRIPTION", 1073741996);
        getFunctions().put("DIRECTORY", 1073741997);
        getFunctions().put("DOCCREATION", 1073741990);
        getFunctions().put("DOCLASTEDIT", 1073741992);
        getFunctions().put("DOCLASTPRINT", 1073741991);
        getFunctions().put("DOCLASTSAVE", 1073741993);
        getFunctions().put("DOCMD", 1073741954);
        getFunctions().put("DOOLEVERB", 1073741903);
        getFunctions().put("EVALTEXT", 1073741879);
        getFunctions().put("FIELDPICTURE", 1073742018);
        getFunctions().put("FILENAME", 1073741998);
        getFunctions().put("FIND", 1073742026);
        getFunctions().put("FLOOR", 1073741918);
        getFunctions().put("FONTTOID", 1073742056);
        getFunctions().put("FORMATEX", 1073741978);
        getFunctions().put("FORMAT", 1073741948);
        getFunctions().put("FORMULAEXISTS", 1073742024);
        getFunctions().put("GOTOPAGE", 1073741904);
        getFunctions().put("GRAVITY", 1073741920);
        getFunctions().put("GREEN", 1073741958);
        getFunctions().put("GUARD", 1073741889);
        getFunctions().put("HELP", 1073741906);
        getFunctions().put("HOUR", 1073741967);
        getFunctions().put("HSL", 1073741956);
        getFunctions().put("HUE", 1073741960);
        getFunctions().put("HYPERLINKBASE", 1073742005);
        getFunctions().put("HYPERLINK", 1073741980);
        getFunctions().put("ID", 1073742013);
        getFunctions().put("IF", 1073741846);
        getFunctions().put("INDEX", 1073741952);
        getFunctions().put("INTERSECTX", 1073741981);
        getFunctions().put("INTERSECTY", 1073741982);
        getFunctions().put("INTUP", 1073741916);
        getFunctions().put("INT", 1073741885);
        getFunctions().put("ISERRNA", 1073741909);
        getFunctions().put("ISERROR", 1073741907);
        getFunctions().put("ISERRVALUE", 1073741910);
        getFunctions().put("ISERR", 1073741908);
        getFunctions().put("KEYWORDS", 1073741999);
        getFunctions().put("LEFT", 1073742027);
        getFunctions().put("LEN", 1073742028);
        getFunctions().put("LISTSEP", 1073742012);
        getFunctions().put("LN", 1073741866);
        getFunctions().put("LOCALFORMULAEXISTS", 1073742025);
        getFunctions().put("LOCTOLOC", 1073741986);
        getFunctions().put("LOCTOPAR", 1073741987);
        getFunctions().put("LOC", 1073741838);
        getFunctions().put("LOG10", 1073741867);
        getFunctions().put("LOOKUP", 1073741951);
        getFunctions().put("LOWER", 1073741977);
        getFunctions().put("LUM", 1073741962);
        getFunctions().put("MAGNITUDE", 1073741890);
        getFunctions().put("MANAGER", 1073742002);
        getFunctions().put("MASTERNAME", 1073742017);
        getFunctions().put("MAX", 1073741833);
        getFunctions().put("MID", 1073742029);
        getFunctions().put("MINUTE", 1073741968);
        getFunctions().put("MIN", 1073741834);
        getFunctions().put("MODULUS", 1073741922);
        getFunctions().put("MONTH", 1073741971);
        getFunctions().put("NAME", 1073742016);
        getFunctions().put("NA", 1073741898);
        getFunctions().put("NOT", 1073741855);
        getFunctions().put("NOW", 1073741884);
        getFunctions().put("NURBS", 1073741985);
        getFunctions().put("OPENFILE", 1073741947);
        getFunctions().put("OPENGROUPWIN", 1073741901);
        getFunctions().put("OPENSHEETWIN", 1073741902);
        getFunctions().put("OPENTEXTWIN", 1073741900);
        getFunctions().put("OR", 1073741854);
        getFunctions().put("PAGECOUNT", 1073741994);
        getFunctions().put("PAGENAME", 1073742007);
        getFunctions().put("PAGENUMBER", 1073742008);
        getFunctions().put("PAR", 1073741875);
        getFunctions().put("PI", 1073741843);
        getFunctions().put("PLAYSOUND", 1073741953);
        getFunctions().put("PNTX", 1073741836);
        getFunctions().put("PNTY", 1073741837);
        getFunctions().put("PNT", 1073741835);
        getFunctions().put("POLYLINE", 1073741983);
        getFunctions().put("POW", 1073741840);
        getFunctions().put("QUEUEMARKEREVENT", 1073742034);
        getFunctions().put("RAD", 1073741844);
        getFunctions().put("RAND", 1073741868);
        getFunctions().put("RECTSECT", 1073741921);
        getFunctions().put("RED", 1073741957);
        getFunctions().put("REF", 1073741873);
        getFunctions().put("REPLACE", 1073742030);
        getFunctions().put("REPT", 1073742031);
        getFunctions().put("REWIDEN", 1073742039);
        getFunctions().put("RGB", 1073741955);
        getFunctions().put("RIGHT", 1073742032);
        getFunctions().put("ROUND", 1073741887);
        getFunctions().put("RUNADDONWARGS", 1073741945);
        getFunctions().put("RUNADDON", 1073741905);
        getFunctions().put("RUNMACRO", 1073742023);
        getFunctions().put("SAT", 1073741961);
        getFunctions().put("SECOND", 1073741969);
        getFunctions().put("SETATREFEVAL", 1073742042);
        getFunctions().put("SETATREFEXPR", 1073742041);
        getFunctions().put("SETATREF", 1073742040);
        getFunctions().put("SETF", 1073741950);
        getFunctions().put("SHADE", 1073742045);
        getFunctions().put("SHAPETEXT", 1073742021);
        getFunctions().put("SIGN", 1073741915);
        getFunctions().put("SINH", 1073741863);
        getFunctions().put("SIN", 1073741862);
        getFunctions().put("SQRT", 1073741841);
        getFunctions().put("STRSAMEEX", 1073742020);
        getFunctions().put("STRSAME", 1073742019);
        getFunctions().put("SUBJECT", 1073742000);
        getFunctions().put("SUBSTITUTE", 1073742036);
        // SUM's 1073741832 is the lowest default code in the table, and it is the first case in
        // both default switches.
        getFunctions().put("SUM", 1073741832);
        getFunctions().put("TANH", 1073741865);
        getFunctions().put("TAN", 1073741864);
        getFunctions().put("TEXTHEIGHT", 1073741870);
        getFunctions().put("TEXTWIDTH", 1073741869);
        getFunctions().put("TIMEVALUE", 1073741965);
        getFunctions().put("TIME", 1073741883);
        getFunctions().put("TINT", 1073742044);
        getFunctions().put("TITLE", 1073742001);
        getFunctions().put("TRIM", 1073742033);
        getFunctions().put("TRUNC", 1073741888);
        getFunctions().put("TYPEDESC", 1073742015);
        getFunctions().put("TYPE", 1073742014);
        getFunctions().put("UNICHAR", 1073742038);
        getFunctions().put("UPPER", 1073741976);
        // USERUI is 1073741924 and MODULUS is 1073741922; no name has 1073741923. Neither default
        // switch has a case for that code either, so a stream carrying it makes
        // createFunctionByCode return null.
        getFunctions().put("USERUI", 1073741924);
        getFunctions().put("USE", 1073741963);
        getFunctions().put("WEEKDAY", 1073741973);
        getFunctions().put("YEAR", 1073741970);
        getFunctions().put("_XFTRIGGER", 1073741939);
        getFunctions().put("_WALKGLUE", 1073741936);
        getFunctions().put("_MOD", 1073741886);
        getFunctions().put("_MARKER", 1073741874);
        getFunctions().put("_ELLIPSE_THETA", 1073741876);
        getFunctions().put("_ELLIPSE_ECC", 1073741877);
        getFunctions().put("_UCON_BEGTYP", 1073741934);
        getFunctions().put("_UCON_ENDTYP", 1073741935);
        getFunctions().put("_UCON_GEOTYP", 1073741944);
        getFunctions().put("_UCON_SIMPLE", 1073741933);
        getFunctions().put("_UCON_X1", 1073741929);
        getFunctions().put("_UCON_Y1", 1073741931);
        getFunctions().put("_UCON_C1", 1073741925);
        getFunctions().put("_UCON_D1", 1073741927);
        getFunctions().put("_UCON_X2", 1073741930);
        getFunctions().put("_UCON_Y2", 1073741932);
        getFunctions().put("_UCON_C2", 1073741926);
        getFunctions().put("_UCON_D2", 1073741928);
        getFunctions().put("_UCON_X3", 1073741942);
        getFunctions().put("_UCON_Y3", 1073741943);
        getFunctions().put("_UCON_C3", 1073741940);
        getFunctions().put("_UCON_D3", 1073741941);
    }

    /**
     * Returns the live map, not a copy. A caller that adds, replaces or removes entries changes
     * what later createFuncOptArgs lookups find. The init methods fill the table through this same
     * accessor.
     */
    public HashMap getFunctions()
    {
        return functions;
    }


    /**
     * Entry point for a record in optional-argument form. It reads the function code at a
     * version-dependent offset, then passes the code, the stream and the unchanged record start to
     * a dispatcher, so a constructor that parses the record starts from its first byte. Returns
     * null when the code has no case. Example: with pos 10, the version-5 path reads its code at
     * offset 12 and the other path at offset 15.
     */
    public IntRange createOptArgs(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
        {
            // Version-5 records keep the code two bytes past the start and read it with readInt16.
            // The result is matched against the smaller labels, such as 16392, in
            // createFunctionByCodeV5.
            final int funcCode = ByteReader.readInt16(stream, pos + 2);
            return createFunctionByCodeV5(funcCode, stream, pos);
        }
        else
        {
            // Other versions read the code with readInt32, five bytes past the start, and match it
            // against labels such as 1073741832 in createFunctionByCode.
            final int funcCode = ByteReader.readInt32(stream, pos + 5);
            return createFunctionByCode(funcCode, stream, pos);
        }
    }


    /**
     * Same dispatch as createOptArgs, for a plain function record whose code starts one byte after
     * the record start in both versions: with pos 10 the code is read from offset 11. Only the
     * offset and the width of the read differ between the two entry points. Both pass the record
     * start, not the code's offset, to the dispatcher.
     */
    public IntRange createFunc(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
        {
            // A 16-bit read at pos + 1; an unknown value falls through to the V5 default case and
            // yields null, not an exception from this method.
            final int funcCode = ByteReader.readInt16(stream, pos + 1);
            return createFunctionByCodeV5(funcCode, stream, pos);
        }
        else
        {
            // A 32-bit read at pos + 1; the same code sent through createOptArgs would instead
            // have to sit at pos + 5.
            final int funcCode = ByteReader.readInt32(stream, pos + 1);
            return createFunctionByCode(funcCode, stream, pos);
        }
    }

    // Looks the name up in the function table and dispatches on the default (non-version-5) codes.
    public IntRange createFuncOptArgs(String name)
    {
        // Stays null when the name is not a key or when its code has no case below, so callers
        // must check the result before using it.
        IntRange function = null;
        // The key match is exact and case-sensitive: "SUM" is found, but "sum" and "Sum" are not.
        // A null name is passed to HashMap.containsKey, which returns false because no null key is
        // ever stored, so the method returns null.
        if (getFunctions().containsKey(name))
        {
            // The raw map returns Object, so the cast to Integer and auto-unboxing turn the value
            // into the int the switch needs. Every put in the init methods stores an int literal
            // boxed as an Integer, so the cast holds for the entries they add.
            final int funcCode = (Integer) getFunctions().get(name);
            // Every builder called here takes no stream, so nothing is parsed and the method
            // declares no checked exception. Example: "PI" maps to 1073741843, whose case calls
            // createPI(), and createPI() returns a new PIFunction whatever the version.
            switch (funcCode)
            {
                // The cases are in ascending code order. Each one assigns the result and breaks,
                // so control never falls into the next case.
                case 1073741832:
                {
                    function = createSUM();
                    break;
                }
                case 1073741833:
                {
                    function = createMAX();
                    break;
                }
                case 1073741834:
                {
                    function = createMIN();
                    break;
                }
                case 1073741835:
                {
                    function = createPNT();
                    break;
                }
                case 1073741836:
                {
                    function = createPNTX();
                    break;
                }
                case 1073741837:
                {
                    function = createPNTY();
                    break;
                }
                case 1073741838:
                {
                    function = createLOC();
                    break;
                }
                case 1073741839:
                {
                    function = createABS();
                    break;
                }
                case 1073741840:
                {
                    function = createPOW();
                    break;
                }
                case 1073741841:
                {
                    function = createSQRT();
                    break;
                }
                case 1073741842:
                {
                    function = createATAN2();
                    break;
                }
                case 1073741843:
                {
                    function = createPI();
                    break;
                }
                case 1073741844:
                {
                    function = createRAD();
                    break;
                }
                case 1073741845:
                {
                    function = createDEG();
                    break;
                }
                case 1073741846:
                {
                    function = createIF();
                    break;
                }
                case 1073741853:
                {
                    function = createAND();
                    break;
                }
                case 1073741854:
                {
                    function = createOR();
                    break;
                }
                case 1073741855:
                {
                    function = createNOT();
                    break;
                }
                case 1073741856:
                {
                    function = createBITAND();
                    break;
                }
                case 1073741857:
                {
                    function = createBITOR();
                    break;
                }
                case 1073741858:
                {
                    function = createBITXOR();
                    break;
                }
                case 1073741859:
                {
                    function = createBITNOT();
                    break;
                }
                case 1073741860:
                {
                    function = createCOS();
                    break;
                }
                case 1073741861:
                {
                    function = createCOSH();
                    break;
                }
                case 1073741862:
                {
                    function = createSIN();
                    break;
                }
                case 1073741863:
                {
                    function = createSINH();
                    break;
                }
                case 1073741864:
                {
                    function = createTAN();
                    break;
                }
                case 1073741865:
                {
                    function = createTANH();
                    break;
                }
                case 1073741866:
                {
                    function = createLN();
                    break;
                }
                case 1073741867:
                {
                    function = createLOG10();
                    break;
                }
                case 1073741868:
                {
                    function = createRAND();
                    break;
                }
                case 1073741869:
                {
                    function = createTEXTWIDTH();
                    break;
                }
                case 1073741870:
                {
                    function = createTEXTHEIGHT();
                    break;
                }
                case 1073741873:
                {
                    function = createREF();
                    break;
                }
                case 1073741874:
                {
                    function = create_MARKER();
                    break;
                }
                case 1073741875:
                {
                    function = createPAR();
                    break;
                }
                case 1073741876:
                {
                    function = create_ELLIPSE_THETA();
                    break;
                }
                case 1073741877:
                {
                    function = create_ELLIPSE_ECC();
                    break;
                }
                case 1073741879:
                {
                    function = createEVALTEXT();
                    break;
                }
                case 1073741882:
                {
                    function = createDATE();
                    break;
                }
                case 1073741883:
                {
                    function = createTIME();
                    break;
                }
                case 1073741884:
                {
                    function = createNOW();
                    break;
                }
                case 1073741885:
                {
                    function = createINT();
                    break;
                }
                case 1073741886:
                {
                    function = create_MOD();
                    break;
                }
                case 1073741887:
                {
                    function = createROUND();
                    break;
                }
                case 1073741888:
                {
                    function = createTRUNC();
                    break;
                }
                case 1073741889:
                {
                    function = createGUARD();
                    break;
                }
                case 1073741890:
                {
                    function = createMAGNITUDE();
                    break;
                }
                case 1073741898:
                {
                    function = createNA();
                    break;
                }
                case 1073741899:
                {
                    function = createDEFAULTEVENT();
                    break;
                }
                case 1073741900:
                {
                    function = createOPENTEXTWIN();
                    break;
                }
                case 1073741901:
                {
                    function = createOPENGROUPWIN();
                    break;
                }
                case 1073741902:
                {
                    function = createOPENSHEETWIN();
                    break;
                }
                case 1073741903:
                {
                    function = createDOOLEVERB();
                    break;
                }
                case 1073741904:
                {
                    function = createGOTOPAGE();
                    break;
                }
                case 1073741905:
                {
                    function = createRUNADDON();
                    break;
                }
                case 1073741906:
                {
                    function = createHELP();
                    break;
                }
                case 1073741907:
                {
                    function = createISERROR();
                    break;
                }
                case 1073741908:
                {
                    function = createISERR();
                    break;
                }
                case 1073741909:
                {
                    function = createISERRNA();
                    break;
                }
                case 1073741910:
                {
                    function = createISERRVALUE();
                    break;
                }
                case 1073741912:
                {
                    function = createACOS();
                    break;
                }
                case 1073741913:
                {
                    function = createASIN();
                    break;
                }
                case 1073741914:
                {
                    function = createATAN();
                    break;
                }
                case 1073741915:
                {
                    function = createSIGN();
                    break;
                }
                case 1073741916:
                {
                    function = createINTUP();
                    break;
                }
                case 1073741917:
                {
                    function = createANG360();
                    break;
                }
                case 1073741918:
                {
                    function = createFLOOR();
                    break;
                }
                case 1073741919:
                {
                    function = createCEILING();
                    break;
                }
                case 1073741920:
                {
                    function = createGRAVITY();
                    break;
                }
                case 1073741921:
                {
                    function = createRECTSECT();
                    break;
                }
                case 1073741922:
                {
                    function = createMODULUS();
                    break;
                }
                case 1073741924:
                {
                    function = createUSERUI();
                    break;
                }
                case 1073741925:
                {
                    function = create_UCON_C1();
                    break;
                }
                case 1073741926:
                {
                    function = create_UCON_C2();
                    break;
                }
                case 1073741927:
                {
                    function = create_UCON_D1();
                    break;
                }
                case 1073741928:
                {
                    function = create_UCON_D2();
                    break;
                }
                case 1073741929:
                {
                    function = create_UCON_X1();
                    break;
                }
                case 1073741930:
                {
                    function = create_UCON_X2();
                    break;
                }
                case 1073741931:
                {
                    function = create_UCON_Y1();
                    break;
                }
                case 1073741932:
                {
                    function = create_UCON_Y2();
                    break;
                }
                case 1073741933:
                {
                    function = create_UCON_SIMPLE();
                    break;
                }
                case 1073741934:
                {
                    function = create_UCON_BEGTYP();
                    break;
                }
                case 1073741935:
                {
                    function = create_UCON_ENDTYP();
                    break;
                }
                case 1073741936:
                {
                    function = create_WALKGLUE();
                    break;
                }
                case 1073741939:
                {
                    function = create_XFTRIGGER();
                    break;
                }
                case 1073741940:
                {
                    function = create_UCON_C3();
                    break;
                }
                case 1073741941:
                {
                    function = create_UCON_D3();
                    break;
                }
                case 1073741942:
                {
                    function = create_UCON_X3();
                    break;
                }
                case 1073741943:
                {
                    function = create_UCON_Y3();
                    break;
                }
                case 1073741944:
                {
                    function = create_UCON_GEOTYP();
                    break;
                }
                case 1073741945:
                {
                    function = createRUNADDONWARGS();
                    break;
                }
                case 1073741946:
                {
                    function = createDEPENDSON();
                    break;
                }
                case 1073741947:
                {
                    function = createOPENFILE();
                    break;
                }
                case 1073741948:
                {
                    function = createFORMAT();
                    break;
                }
                case 1073741949:
                {
                    function = createCHAR();
                    break;
                }
                case 1073741950:
                {
                    function = createSETF();
                    break;
                }
                case 1073741951:
                {
                    function = createLOOKUP();
                    break;
                }
                case 1073741952:
                {
                    function = createINDEX();
                    break;
                }
                case 1073741953:
                {
                    function = createPLAYSOUND();
                    break;
                }
                case 1073741954:
                {
                    function = createDOCMD();
                    break;
                }
                case 1073741955:
                {
                    function = createRGB();
                    break;
                }
                case 1073741956:
                {
                    function = createHSL();
                    break;
                }
                case 1073741957:
                {
                    function = createRED();
                    break;
                }
                case 1073741958:
                {
                    function = createGREEN();
                    break;
                }
                case 1073741959:
                {
                    function = createBLUE();
                    break;
                }
                case 1073741960:
                {
                    function = createHUE();
                    break;
                }
                case 1073741961:
                {
                    function = createSAT();
                    break;
                }
                case 1073741962:
                {
                    function = createLUM();
                    break;
                }
                case 1073741963:
                {
                    function = createUSE();
                    break;
                }
                case 1073741964:
                {
                    function = createDATEVALUE();
                    break;
                }
                case 1073741965:
                {
                    function = createTIMEVALUE();
                    break;
                }
                case 1073741966:
                {
                    function = createDATETIME();
                    break;
                }
                case 1073741967:
                {
                    function = createHOUR();
                    break;
                }
                case 1073741968:
                {
                    function = createMINUTE();
                    break;
                }
                case 1073741969:
                {
                    function = createSECOND();
                    break;
                }
                case 1073741970:
                {
                    function = createYEAR();
                    break;
                }
                case 1073741971:
                {
                    function = createMONTH();
                    break;
                }
                case 1073741972:
                {
                    function = createDAY();
                    break;
                }
                case 1073741973:
                {
                    function = createWEEKDAY();
                    break;
                }
                case 1073741974:
                {
                    function = createDAYOFYEAR();
                    break;
                }
                case 1073741975:
                {
                    function = createCY();
                    break;
                }
                case 1073741976:
                {
                    function = createUPPER();
                    break;
                }
                case 1073741977:
                {
                    function = createLOWER();
                    break;
                }
                case 1073741978:
                {
                    function = createFORMATEX();
                    break;
                }
                case 1073741979:
                {
                    function = createCALLTHIS();
                    break;
                }
                case 1073741980:
                {
                    function = createHYPERLINK();
                    break;
                }
                case 1073741981:
                {
                    function = createINTERSECTX();
                    break;
                }
                case 1073741982:
                {
                    function = createINTERSECTY();
                    break;
                }
                case 1073741983:
                {
                    function = createPOLYLINE();
                    break;
                }
                case 1073741985:
                {
                    function = createNURBS();
                    break;
                }
                case 1073741986:
                {
                    function = createLOCTOLOC();
                    break;
                }
                case 1073741987:
                {
                    function = createLOCTOPAR();
                    break;
                }
                case 1073741988:
                {
                    function = createANGLETOLOC();
                    break;
                }
                case 1073741989:
                {
                    function = createANGLETOPAR();
                    break;
                }
                case 1073741990:
                {
                    function = createDOCCREATION();
                    break;
                }
                case 1073741991:
                {
                    function = createDOCLASTPRINT();
                    break;
                }
                case 1073741992:
                {
                    function = createDOCLASTEDIT();
                    break;
                }
                case 1073741993:
                {
                    function = createDOCLASTSAVE();
                    break;
                }
                case 1073741994:
                {
                    function = createPAGECOUNT();
                    break;
                }
                case 1073741995:
                {
                    function = createCREATOR();
                    break;
                }
                case 1073741996:
                {
                    function = createDESCRIPTION();
                    break;
                }
                case 1073741997:
                {
                    function = createDIRECTORY();
                    break;
                }
                case 1073741998:
                {
                    function = createFILENAME();
                    break;
                }
                case 1073741999:
                {
                    function = createKEYWORDS();
                    break;
                }
                case 1073742000:
                {
                    function = createSUBJECT();
                    break;
                }
                case 1073742001:
                {
                    function = createTITLE();
                    break;
                }
                case 1073742002:
                {
                    function = createMANAGER();
                    break;
                }
                case 1073742003:
                {
                    function = createCOMPANY();
                    break;
                }
                case 1073742004:
                {
                    function = createCATEGORY();
                    break;
                }
                case 1073742005:
                {
                    function = createHYPERLINKBASE();
                    break;
                }
                case 1073742006:
                {
                    function = createBKGPAGENAME();
                    break;
                }
                case 1073742007:
                {
                    function = createPAGENAME();
                    break;
                }
                case 1073742008:
                {
                    function = createPAGENUMBER();
                    break;
                }
                case 1073742009:
                {
                    function = createDATA1();
                    break;
                }
                case 1073742010:
                {
                    function = createDATA2();
                    break;
                }
                case 1073742011:
                {
                    function = createDATA3();
                    break;
                }
                case 1073742012:
                {
                    function = createLISTSEP();
                    break;
                }
                case 1073742013:
                {
                    function = createID();
                    break;
                }
                case 1073742014:
                {
                    function = createTYPE();
                    break;
                }
                case 1073742015:
                {
                    function = createTYPEDESC();
                    break;
                }
                case 1073742016:
                {
                    function = createNAME();
                    break;
                }
                case 1073742017:
                {
                    function = createMASTERNAME();
                    break;
                }
                case 1073742018:
                {
                    function = createFIELDPICTURE();
                    break;
                }
                case 1073742019:
                {
                    function = createSTRSAME();
                    break;
                }
                case 1073742020:
                {
                    function = createSTRSAMEEX();
                    break;
                }
                case 1073742021:
                {
                    function = createSHAPETEXT();
                    break;
                }
                case 1073742022:
                {
                    function = createDECIMALSEP();
                    break;
                }
                case 1073742023:
                {
                    function = createRUNMACRO();
                    break;
                }
                case 1073742024:
                {
                    function = createFORMULAEXISTS();
                    break;
                }
                case 1073742025:
                {
                    function = createLOCALFORMULAEXISTS();
                    break;
                }
                case 1073742026:
                {
                    function = createFIND();
                    break;
                }
                case 1073742027:
                {
                    function = createLEFT();
                    break;
                }
                case 1073742028:
                {
                    function = createLEN();
                    break;
                }
                case 1073742029:
                {
                    function = createMID();
                    break;
                }
                case 1073742030:
                {
                    function = createREPLACE();
                    break;
                }
                case 1073742031:
                {
                    function = createREPT();
                    break;
                }
                case 1073742032:
                {
                    function = createRIGHT();
                    break;
                }
                case 1073742033:
                {
                    function = createTRIM();
                    break;
                }
                case 1073742034:
                {
                    function = createQUEUEMARKEREVENT();
                    break;
                }
                case 1073742035:
                {
                    function = createBOUND();
                    break;
                }
                case 1073742036:
                {
                    function = createSUBSTITUTE();
                    break;
                }
                case 1073742037:
                {
                    function = createBLOB();
                    break;
                }
                case 1073742038:
                {
                    function = createUNICHAR();
                    break;
                }
                case 1073742039:
                {
                    function = createREWIDEN();
                    break;
                }
                case 1073742040:
                {
                    function = createSETATREF();
                    break;
                }
                case 1073742041:
                {
                    function = createSETATREFEXPR();
                    break;
                }
                case 1073742042:
                {
                    function = createSETATREFEVAL();
                    break;
                }
                // A few codes go to static builders on FunctionsFactory_12, and later ones to
                // FunctionsFactory_14, instead of to methods of this class. In this name path
                // those builders receive no stream and no version.
                case 1073742043:
                {
                    function = FunctionsFactory_12.createTHEME();
                    break;
                }
                case 1073742044:
                {
                    function = createTINT();
                    break;
                }
                case 1073742045:
                {
                    function = createSHADE();
                    break;
                }
                case 1073742046:
                {
                    function = FunctionsFactory_12.createTONE();
                    break;
                }
                case 1073742047:
                {
                    function = FunctionsFactory_12.createLUMDIFF();
                    break;
                }
                case 1073742048:
                {
                    function = FunctionsFactory_12.createSATDIFF();
                    break;
                }
                case 1073742049:
                {
                    function = FunctionsFactory_12.createHUEDIFF();
                    break;
                }
                case 1073742050:
                {
                    function = FunctionsFactory_12.createBLEND();
                    break;
                }
                case 1073742051:
                {
                    function = FunctionsFactory_12.createTHEMEGUARD();
                    break;
                }
                case 1073742052:
                {
                    function = FunctionsFactory_12.createCELLISTHEMED();
                    break;
                }
                case 1073742053:
                {
                    function = FunctionsFactory_12.createTHEMERESTORE();
                    break;
                }
                case 1073742054:
                {
                    function = FunctionsFactory_12.createEVALCELL();
                    break;
                }
                case 1073742055:
                {
                    function = FunctionsFactory_12.createARG();
                    break;
                }
                // FONTTOID, at 1073742056, lies between codes served by FunctionsFactory_12 and
                // FunctionsFactory_14, yet it is built locally by createFONTTOID().
                case 1073742056:
                {
                    function = createFONTTOID();
                    break;
                }
                // From 1073742057 on, codes go to FunctionsFactory_14, except 1073742060 and
                // 1073742061, which go back to FunctionsFactory_12.
                case 1073742057:
                {
                    function = FunctionsFactory_14.createSHEETREF();
                    break;
                }
                case 1073742058:
                {
                    function = FunctionsFactory_14.createBOUNDINGBOXRECT();
                    break;
                }
                case 1073742059:
                {
                    function = FunctionsFactory_14.createBOUNDINGBOXDIST();
                    break;
                }
                case 1073742060:
                {
                    function = FunctionsFactory_12.createMSOTINT();
                    break;
                }
                case 1073742061:
                {
                    function = FunctionsFactory_12.createMSOSHADE();
                    break;
                }
                case 1073742062:
                {
                    function = FunctionsFactory_14.createPATHLENGTH();
                    break;
                }
                case 1073742063:
                {
                    function = FunctionsFactory_14.createPOINTALONGPATH();
                    break;
                }
                case 1073742064:
                {
                    function = FunctionsFactory_14.createANGLEALONGPATH();
                    break;
                }
                case 1073742065:
                {
                    function = FunctionsFactory_14.createNEARESTPOINTONPATH();
                    break;
                }
                case 1073742066:
                {
                    function = FunctionsFactory_14.createDISTTOPATH();
                    break;
                }
                // The labels skip 1073742067, and further gaps follow, for example 1073742072,
                // 1073742074, and 1073742078 to 1073742089. A code in a gap leaves the result
                // null.
                case 1073742068:
                {
                    function = FunctionsFactory_14.createLISTMEMBERCOUNT();
                    break;
                }
                case 1073742069:
                {
                    function = FunctionsFactory_14.createLISTORDER();
                    break;
                }
                case 1073742070:
                {
                    function = FunctionsFactory_14.createCONTAINERCOUNT();
                    break;
                }
                case 1073742071:
                {
                    function = FunctionsFactory_14.createCONTAINERMEMBERCOUNT();
                    break;
                }
                case 1073742073:
                {
                    function = FunctionsFactory_14.createCALLOUTCOUNT();
                    break;
                }
                case 1073742075:
                {
                    function = FunctionsFactory_14.createHASCATEGORY();
                    break;
                }
                case 1073742077:
                {
                    function = FunctionsFactory_14.createIS1D();
                    break;
                }
                case 1073742090:
                {
                    function = FunctionsFactory_14.createSEGMENTCOUNT();
                    break;
                }
                case 1073742091:
                {
                    function = FunctionsFactory_14.createPATHSEGMENT();
                    break;
                }
                case 1073742092:
                {
                    function = FunctionsFactory_14.createVERSION();
                    break;
                }
                case 1073742095:
                {
                    function = FunctionsFactory_14.createTHEMEVAL();
                    break;
                }
                case 1073742096:
                {
                    function = FunctionsFactory_14.createISTHEMED();
                    break;
                }
            }
        }
        // The builders in this class use new on every call, so two calls with the same name return
        // two distinct objects; this method caches nothing.
        return function;
    }

    /**
     * Maps a code from the default set to its builder and passes the stream and record start, so
     * constructors that parse the record receive them. The FunctionsFactory_12 and
     * FunctionsFactory_14 builders also receive version. An unknown code returns null rather than
     * throwing. createFunc and createOptArgs call this method when version is not 5, and the
     * builders then test version themselves, which for these callers selects the default classes.
     */
    private IntRange createFunctionByCode(int funcCode, byte[] stream, int pos) throws Exception
    {
        // The catch block rethrows the same exception object, so callers see its original type and
        // stack trace. The try adds no handling of its own.
        try
        {
            // Only the last case, ISTHEMED, assigns this variable and breaks. Every other case
            // returns directly and the default case returns null, so the return after the switch
            // is reached only from that last case.
            IntRange function;
            switch (funcCode)
            {
                // Example: a record whose code reads 1073741832 arrives here and returns
                // createSUM(stream, pos), which builds SUMFunction from the stream because version
                // is not 5.
                case 1073741832:
                {
                    return createSUM(stream, pos);
                }
                case 1073741833:
                {
                    return createMAX(stream, pos);
                }
                case 1073741834:
                {
                    return createMIN(stream, pos);
                }
                case 1073741835:
                {
                    return createPNT(stream, pos);
                }
                case 1073741836:
                {
                    return createPNTX(stream, pos);
                }
                case 1073741837:
                {
                    return createPNTY(stream, pos);
                }
                case 1073741838:
                {
                    return createLOC(stream, pos);
                }
                case 1073741839:
                {
                    return createABS(stream, pos);
                }
                case 1073741840:
                {
                    return createPOW(stream, pos);
                }
                case 1073741841:
                {
                    return createSQRT(stream, pos);
                }
                case 1073741842:
                {
                    return createATAN2(stream, pos);
                }
                case 1073741843:
                {
                    return createPI(stream, pos);
                }
                case 1073741844:
                {
                    return createRAD(stream, pos);
                }
                case 1073741845:
                {
                    return createDEG(stream, pos);
                }
                case 1073741846:
                {
                    return createIF(stream, pos);
                }
                case 1073741853:
                {
                    return createAND(stream, pos);
                }
                case 1073741854:
                {
                    return createOR(stream, pos);
                }
                case 1073741855:
                {
                    return createNOT(stream, pos);
                }
                case 1073741856:
                {
                    return createBITAND(stream, pos);
                }
                case 1073741857:
                {
                    return createBITOR(stream, pos);
                }
                case 1073741858:
                {
                    return createBITXOR(stream, pos);
                }
                case 1073741859:
                {
                    return createBITNOT(stream, pos);
                }
                case 1073741860:
                {
                    return createCOS(stream, pos);
                }
                case 1073741861:
                {
                    return createCOSH(stream, pos);
                }
                case 1073741862:
                {
                    return createSIN(stream, pos);
                }
                case 1073741863:
                {
                    return createSINH(stream, pos);
                }
                case 1073741864:
                {
                    return createTAN(stream, pos);
                }
                case 1073741865:
                {
                    return createTANH(stream, pos);
                }
                case 1073741866:
                {
                    return createLN(stream, pos);
                }
                case 1073741867:
                {
                    return createLOG10(stream, pos);
                }
                case 1073741868:
                {
                    return createRAND(stream, pos);
                }
                case 1073741869:
                {
                    return createTEXTWIDTH(stream, pos);
                }
                case 1073741870:
                {
                    return createTEXTHEIGHT(stream, pos);
                }
                case 1073741873:
                {
                    return createREF(stream, pos);
                }
                case 1073741874:
                {
                    return create_MARKER(stream, pos);
                }
                case 1073741875:
                {
                    return createPAR(stream, pos);
                }
                case 1073741876:
                {
                    return create_ELLIPSE_THETA(stream, pos);
                }
                case 1073741877:
                {
                    return create_ELLIPSE_ECC(stream, pos);
                }
                case 1073741879:
                {
                    return createEVALTEXT(stream, pos);
                }
                case 1073741882:
                {
                    return createDATE(stream, pos);
                }
                case 1073741883:
                {
                    return createTIME(stream, pos);
                }
                case 1073741884:
                {
                    return createNOW(stream, pos);
                }
                case 1073741885:
                {
                    return createINT(stream, pos);
                }
                case 1073741886:
                {
                    return create_MOD(stream, pos);
                }
                case 1073741887:
                {
                    return createROUND(stream, pos);
                }
                case 1073741888:
                {
                    return createTRUNC(stream, pos);
                }
                case 1073741889:
                {
                    return createGUARD(stream, pos);
                }
                case 1073741890:
                {
                    return createMAGNITUDE(stream, pos);
                }
                case 1073741898:
                {
                    return createNA(stream, pos);
                }
                case 1073741899:
                {
                    return createDEFAULTEVENT(stream, pos);
                }
                case 1073741900:
                {
                    return createOPENTEXTWIN(stream, pos);
                }
                case 1073741901:
                {
                    return createOPENGROUPWIN(stream, pos);
                }
                case 1073741902:
                {
                    return createOPENSHEETWIN(stream, pos);
                }
                case 1073741903:
                {
                    return createDOOLEVERB(stream, pos);
                }
                case 1073741904:
                {
                    return createGOTOPAGE(stream, pos);
                }
                case 1073741905:
                {
                    return createRUNADDON(stream, pos);
                }
                case 1073741906:
                {
                    return createHELP(stream, pos);
                }
                case 1073741907:
                {
                    return createISERROR(stream, pos);
                }
                case 1073741908:
                {
                    return createISERR(stream, pos);
                }
                case 1073741909:
                {
                    return createISERRNA(stream, pos);
                }
                case 1073741910:
                {
                    return createISERRVALUE(stream, pos);
                }
                case 1073741912:
                {
                    return createACOS(stream, pos);
                }
                case 1073741913:
                {
                    return createASIN(stream, pos);
                }
                case 1073741914:
                {
                    return createATAN(stream, pos);
                }
                case 1073741915:
                {
                    return createSIGN(stream, pos);
                }
                case 1073741916:
                {
                    return createINTUP(stream, pos);
                }
                case 1073741917:
                {
                    return createANG360(stream, pos);
                }
                case 1073741918:
                {
                    return createFLOOR(stream, pos);
                }
                case 1073741919:
                {
                    return createCEILING(stream, pos);
                }
                case 1073741920:
                {
                    return createGRAVITY(stream, pos);
                }
                case 1073741921:
                {
                    return createRECTSECT(stream, pos);
                }
                case 1073741922:
                {
                    return createMODULUS(stream, pos);
                }
                case 1073741924:
                {
                    return createUSERUI(stream, pos);
                }
                case 1073741925:
                {
                    return create_UCON_C1(stream, pos);
                }
                case 1073741926:
                {
                    return create_UCON_C2(stream, pos);
                }
                case 1073741927:
                {
                    return create_UCON_D1(stream, pos);
                }
                case 1073741928:
                {
                    return create_UCON_D2(stream, pos);
                }
                case 1073741929:
                {
                    return create_UCON_X1(stream, pos);
                }
                case 1073741930:
                {
                    return create_UCON_X2(stream, pos);
                }
                case 1073741931:
                {
                    return create_UCON_Y1(stream, pos);
                }
                case 1073741932:
                {
                    return create_UCON_Y2(stream, pos);
                }
                case 1073741933:
                {
                    return create_UCON_SIMPLE(stream, pos);
                }
                case 1073741934:
                {
                    return create_UCON_BEGTYP(stream, pos);
                }
                case 1073741935:
                {
                    return create_UCON_ENDTYP(stream, pos);
                }
                case 1073741936:
                {
                    return create_WALKGLUE(stream, pos);
                }
                case 1073741939:
                {
                    return create_XFTRIGGER(stream, pos);
                }
                case 1073741940:
                {
                    return create_UCON_C3(stream, pos);
                }
                case 1073741941:
                {
                    return create_UCON_D3(stream, pos);
                }
                case 1073741942:
                {
                    return create_UCON_X3(stream, pos);
                }
                case 1073741943:
                {
                    return create_UCON_Y3(stream, pos);
                }
                case 1073741944:
                {
                    return create_UCON_GEOTYP(stream, pos);
                }
                case 1073741945:
                {
                    return createRUNADDONWARGS(stream, pos);
                }
                case 1073741946:
                {
                    return createDEPENDSON(stream, pos);
                }
                case 1073741947:
                {
                    return createOPENFILE(stream, pos);
                }
                case 1073741948:
                {
                    return createFORMAT(stream, pos);
                }
                case 1073741949:
                {
                    return createCHAR(stream, pos);
                }
                case 1073741950:
                {
                    return createSETF(stream, pos);
                }
                case 1073741951:
                {
                    return createLOOKUP(stream, pos);
                }
                case 1073741952:
                {
                    return createINDEX(stream, pos);
                }
                case 1073741953:
                {
                    return createPLAYSOUND(stream, pos);
                }
                case 1073741954:
                {
                    return createDOCMD(stream, pos);
                }
                case 1073741955:
                {
                    return createRGB(stream, pos);
                }
                case 1073741956:
                {
                    return createHSL(stream, pos);
                }
                case 1073741957:
                {
                    return createRED(stream, pos);
                }
                case 1073741958:
                {
                    return createGREEN(stream, pos);
                }
                case 1073741959:
                {
                    return createBLUE(stream, pos);
                }
                case 1073741960:
                {
                    return createHUE(stream, pos);
                }
                case 1073741961:
                {
                    return createSAT(stream, pos);
                }
                case 1073741962:
                {
                    return createLUM(stream, pos);
                }
                case 1073741963:
                {
                    return createUSE(stream, pos);
                }
                case 1073741964:
                {
                    return createDATEVALUE(stream, pos);
                }
                case 1073741965:
                {
                    return createTIMEVALUE(stream, pos);
                }
                case 1073741966:
                {
                    return createDATETIME(stream, pos);
                }
                case 1073741967:
                {
                    return createHOUR(stream, pos);
                }
                case 1073741968:
                {
                    return createMINUTE(stream, pos);
                }
                case 1073741969:
                {
                    return createSECOND(stream, pos);
                }
                case 1073741970:
                {
                    return createYEAR(stream, pos);
                }
                case 1073741971:
                {
                    return createMONTH(stream, pos);
                }
                case 1073741972:
                {
                    return createDAY(stream, pos);
                }
                case 1073741973:
                {
                    return createWEEKDAY(stream, pos);
                }
                case 1073741974:
                {
                    return createDAYOFYEAR(stream, pos);
                }
                case 1073741975:
                {
                    return createCY(stream, pos);
                }
                case 1073741976:
                {
                    return createUPPER(stream, pos);
                }
                case 1073741977:
                {
                    return createLOWER(stream, pos);
                }
                case 1073741978:
                {
                    return createFORMATEX(stream, pos);
                }
                case 1073741979:
                {
                    return createCALLTHIS(stream, pos);
                }
                case 1073741980:
                {
                    return createHYPERLINK(stream, pos);
                }
                case 1073741981:
                {
                    return createINTERSECTX(stream, pos);
                }
                case 1073741982:
                {
                    return createINTERSECTY(stream, pos);
                }
                case 1073741983:
                {
                    return createPOLYLINE(stream, pos);
                }
                case 1073741985:
                {
                    return createNURBS(stream, pos);
                }
                case 1073741986:
                {
                    return createLOCTOLOC(stream, pos);
                }
                case 1073741987:
                {
                    return createLOCTOPAR(stream, pos);
                }
                case 1073741988:
                {
                    return createANGLETOLOC(stream, pos);
                }
                case 1073741989:
                {
                    return createANGLETOPAR(stream, pos);
                }
                case 1073741990:
                {
                    return createDOCCREATION(stream, pos);
                }
                case 1073741991:
                {
                    return createDOCLASTPRINT(stream, pos);
                }
                case 1073741992:
                {
                    return createDOCLASTEDIT(stream, pos);
                }
                case 1073741993:
                {
                    return createDOCLASTSAVE(stream, pos);
                }
                case 1073741994:
                {
                    return createPAGECOUNT(stream, pos);
                }
                case 1073741995:
                {
                    return createCREATOR(stream, pos);
                }
                case 1073741996:
                {
                    return createDESCRIPTION(stream, pos);
                }
                case 1073741997:
                {
                    return createDIRECTORY(stream, pos);
                }
                case 1073741998:
                {
                    return createFILENAME(stream, pos);
                }
                case 1073741999:
                {
                    return createKEYWORDS(stream, pos);
                }
                case 1073742000:
                {
                    return createSUBJECT(stream, pos);
                }
                case 1073742001:
                {
                    return createTITLE(stream, pos);
                }
                case 1073742002:
                {
                    return createMANAGER(stream, pos);
                }
                case 1073742003:
                {
                    return createCOMPANY(stream, pos);
                }
                case 1073742004:
                {
                    return createCATEGORY(stream, pos);
                }
                case 1073742005:
                {
                    return createHYPERLINKBASE(stream, pos);
                }
                case 1073742006:
                {
                    return createBKGPAGENAME(stream, pos);
                }
                case 1073742007:
                {
                    return createPAGENAME(stream, pos);
                }
                case 1073742008:
                {
                    return createPAGENUMBER(stream, pos);
                }
                case 1073742009:
                {
                    return createDATA1(stream, pos);
                }
                case 1073742010:
                {
                    return createDATA2(stream, pos);
                }
                case 1073742011:
                {
                    return createDATA3(stream, pos);
                }
                case 1073742012:
                {
                    return createLISTSEP(stream, pos);
                }
                case 1073742013:
                {
                    return createID(stream, pos);
                }
                case 1073742014:
                {
                    return createTYPE(stream, pos);
                }
                case 1073742015:
                {
                    return createTYPEDESC(stream, pos);
                }
                case 1073742016:
                {
                    return createNAME(stream, pos);
                }
                case 1073742017:
                {
                    return createMASTERNAME(stream, pos);
                }
                case 1073742018:
                {
                    return createFIELDPICTURE(stream, pos);
                }
                case 1073742019:
                {
                    return createSTRSAME(stream, pos);
                }
                case 1073742020:
                {
                    return createSTRSAMEEX(stream, pos);
                }
                case 1073742021:
                {
                    return createSHAPETEXT(stream, pos);
                }
                case 1073742022:
                {
                    return createDECIMALSEP(stream, pos);
                }
                case 1073742023:
                {
                    return createRUNMACRO(stream, pos);
                }
                case 1073742024:
                {
                    return createFORMULAEXISTS(stream, pos);
                }
                case 1073742025:
                {
                    return createLOCALFORMULAEXISTS(stream, pos);
                }
                case 1073742026:
                {
                    return createFIND(stream, pos);
                }
                case 1073742027:
                {
                    return createLEFT(stream, pos);
                }
                case 1073742028:
                {
                    return createLEN(stream, pos);
                }
                case 1073742029:
                {
                    return createMID(stream, pos);
                }
                case 1073742030:
                {
                    return createREPLACE(stream, pos);
                }
                case 1073742031:
                {
                    return createREPT(stream, pos);
                }
                case 1073742032:
                {
                    return createRIGHT(stream, pos);
                }
                case 1073742033:
                {
                    return createTRIM(stream, pos);
                }
                case 1073742034:
                {
                    return createQUEUEMARKEREVENT(stream, pos);
                }
                case 1073742035:
                {
                    return createBOUND(stream, pos);
                }
                case 1073742036:
                {
                    return createSUBSTITUTE(stream, pos);
                }
                case 1073742037:
                {
                    return createBLOB(stream, pos);
                }
                case 1073742038:
                {
                    return createUNICHAR(stream, pos);
                }
                case 1073742039:
                {
                    return createREWIDEN(stream, pos);
                }
                case 1073742040:
                {
                    return createSETATREF(stream, pos);
                }
                case 1073742041:
                {
                    return createSETATREFEXPR(stream, pos);
                }
                case 1073742042:
                {
                    return createSETATREFEVAL(stream, pos);
                }
                // From this case on, the FunctionsFactory_12 builders receive version as a third
                // argument, alongside the stream and the record start.
                case 1073742043:
                {
                    return FunctionsFactory_12.createTHEME(stream, pos, version);
                }
                case 1073742044:
                {
                    return createTINT(stream, pos);
                }
                case 1073742045:
                {
                    return createSHADE(stream, pos);
                }
                case 1073742046:
                {
                    return FunctionsFactory_12.createTONE(stream, pos, version);
                }
                case 1073742047:
                {
                    return FunctionsFactory_12.createLUMDIFF(stream, pos, version);
                }
                case 1073742048:
                {
                    return FunctionsFactory_12.createSATDIFF(stream, pos, version);
                }
                case 1073742049:
                {
                    return FunctionsFactory_12.createHUEDIFF(stream, pos, version);
                }
                case 1073742050:
                {
                    return FunctionsFactory_12.createBLEND(stream, pos, version);
                }
                case 1073742051:
                {
                    return FunctionsFactory_12.createTHEMEGUARD(stream, pos, version);
                }
                case 1073742052:
                {
                    return FunctionsFactory_12.createCELLISTHEMED(stream, pos, version);
                }
                case 1073742053:
                {
                    return FunctionsFactory_12.createTHEMERESTORE(stream, pos, version);
                }
                case 1073742054:
                {
                    return FunctionsFactory_12.createEVALCELL(stream, pos, version);
                }
                case 1073742055:
                {
                    return FunctionsFactory_12.createARG(stream, pos, version);
                }
                case 1073742056:
                {
                    return createFONTTOID(stream, pos);
                }
                // SHEETREF and the codes after it go to FunctionsFactory_14, except MSOTINT and
                // MSOSHADE, at 1073742060 and 1073742061, which go to FunctionsFactory_12.
                case 1073742057:
                {
                    return FunctionsFactory_14.createSHEETREF(stream, pos, version);
                }
                case 1073742058:
                {
                    return FunctionsFactory_14.createBOUNDINGBOXRECT(stream, pos, version);
                }
                case 1073742059:
                {
                    return FunctionsFactory_14.createBOUNDINGBOXDIST(stream, pos, version);
                }
                case 1073742060:
                {
                    return FunctionsFactory_12.createMSOTINT(stream, pos, version);
                }
                case 1073742061:
                {
                    return FunctionsFactory_12.createMSOSHADE(stream, pos, version);
                }
                case 1073742062:
                {
                    return FunctionsFactory_14.createPATHLENGTH(stream, pos, version);
                }
                case 1073742063:
                {
                    return FunctionsFactory_14.createPOINTALONGPATH(stream, pos, version);
                }
                case 1073742064:
                {
                    return FunctionsFactory_14.createANGLEALONGPATH(stream, pos, version);
                }
                case 1073742065:
                {
                    return FunctionsFactory_14.createNEARESTPOINTONPATH(stream, pos, version);
                }
                case 1073742066:
                {
                    return FunctionsFactory_14.createDISTTOPATH(stream, pos, version);
                }
                case 1073742068:
                {
                    return FunctionsFactory_14.createLISTMEMBERCOUNT(stream, pos, version);
                }
                case 1073742069:
                {
                    return FunctionsFactory_14.createLISTORDER(stream, pos, version);
                }
                case 1073742070:
                {
                    return FunctionsFactory_14.createCONTAINERCOUNT(stream, pos, version);
                }
                case 1073742071:
                {
                    return FunctionsFactory_14.createCONTAINERMEMBERCOUNT(stream, pos, version);
                }
                case 1073742073:
                {
                    return FunctionsFactory_14.createCALLOUTCOUNT(stream, pos, version);
                }
                case 1073742075:
                {
                    return FunctionsFactory_14.createHASCATEGORY(stream, pos, version);
                }
                case 1073742077:
                {
                    return FunctionsFactory_14.createIS1D(stream, pos, version);
                }
                case 1073742090:
                {
                    return FunctionsFactory_14.createSEGMENTCOUNT(stream, pos, version);
                }
                case 1073742091:
                {
                    return FunctionsFactory_14.createPATHSEGMENT(stream, pos, version);
                }
                case 1073742092:
                {
                    return FunctionsFactory_14.createVERSION(stream, pos, version);
                }
                case 1073742095:
                {
                    return FunctionsFactory_14.createTHEMEVAL(stream, pos, version);
                }
                case 1073742096:
                {
                    function = FunctionsFactory_14.createISTHEMED(stream, pos, version);
                    break;
                }
                // Any code without a case returns null without touching the stream. This includes
                // codes between listed labels, such as 1073741847 to 1073741852, which lie between
                // IF and AND.
                default:
                {
                    return null;
                }
            }
            return function;
        }
        catch (Exception e)
        {
            throw e;
        }
    }


    /**
     * Version-5 counterpart of createFunctionByCode, keyed on the smaller codes and calling the
     * same builders in the same order. It has no case above 16637, the IS1D label, so the last
     * five builders of the default switch, from SEGMENTCOUNT to ISTHEMED, cannot be reached from a
     * version-5 record; any larger code returns null.
     */
    private IntRange createFunctionByCodeV5(int funcCode, byte[] stream, int pos) throws Exception
    {
        try
        {
            IntRange function;
            switch (funcCode)
            {
                // Example: createFunc on a version-5 record reads 16392 and lands here, and
                // createSUM(stream, pos) builds SUMFunctionV5 because version is 5.
                case 16392:
                    return createSUM(stream, pos);
                case 16393:
                    return createMAX(stream, pos);
                case 16394:
                    return createMIN(stream, pos);
                case 16395:
                    return createPNT(stream, pos);
                case 16396:
                    return createPNTX(stream, pos);
                case 16397:
                    return createPNTY(stream, pos);
                case 16398:
                    return createLOC(stream, pos);
                case 16399:
                    return createABS(stream, pos);
                case 16400:
                    return createPOW(stream, pos);
                case 16401:
                    return createSQRT(stream, pos);
                case 16402:
                    return createATAN2(stream, pos);
                case 16403:
                    return createPI(stream, pos);
                case 16404:
                    return createRAD(stream, pos);
                case 16405:
                    return createDEG(stream, pos);
                case 16406:
                    return createIF(stream, pos);
                case 16413:
                    return createAND(stream, pos);
                case 16414:
                    return createOR(stream, pos);
                case 16415:
                    return createNOT(stream, pos);
                case 16416:
                    return createBITAND(stream, pos);
                case 16417:
                    return createBITOR(stream, pos);
                case 16418:
                    return createBITXOR(stream, pos);
                case 16419:
                    return createBITNOT(stream, pos);
                case 16420:
                    return createCOS(stream, pos);
                case 16421:
                    return createCOSH(stream, pos);
                case 16422:
                    return createSIN(stream, pos);
                case 16423:
                    return createSINH(stream, pos);
                case 16424:
                    return createTAN(stream, pos);
                case 16425:
                    return createTANH(stream, pos);
                case 16426:
                    return createLN(stream, pos);
                case 16427:
                    return createLOG10(stream, pos);
                case 16428:
                    return createRAND(stream, pos);
                case 16429:
                    return createTEXTWIDTH(stream, pos);
                case 16430:
                    return createTEXTHEIGHT(stream, pos);
                case 16433:
                    return createREF(stream, pos);
                case 16434:
                    return create_MARKER(stream, pos);
                case 16435:
                    return createPAR(stream, pos);
                case 16436:
                    return create_ELLIPSE_THETA(stream, pos);
                case 16437:
                    return create_ELLIPSE_ECC(stream, pos);
                case 16439:
                    return createEVALTEXT(stream, pos);
                case 16442:
                    return createDATE(stream, pos);
                case 16443:
                    return createTIME(stream, pos);
                case 16444:
                    return createNOW(stream, pos);
                case 16445:
                    return createINT(stream, pos);
                case 16446:
                    return create_MOD(stream, pos);
                case 16447:
                    return createROUND(stream, pos);
                case 16448:
                    return createTRUNC(stream, pos);
                case 16449:
                    return createGUARD(stream, pos);
                case 16450:
                    return createMAGNITUDE(stream, pos);
                case 16458:
                    return createNA(stream, pos);
                case 16459:
                    return createDEFAULTEVENT(stream, pos);
                case 16460:
                    return createOPENTEXTWIN(stream, pos);
                case 16461:
                    return createOPENGROUPWIN(stream, pos);
                case 16462:
                    return createOPENSHEETWIN(stream, pos);
                case 16463:
                    return createDOOLEVERB(stream, pos);
                case 16464:
                    return createGOTOPAGE(stream, pos);
                case 16465:
                    return createRUNADDON(stream, pos);
                case 16466:
                    return createHELP(stream, pos);
                case 16467:
                    return createISERROR(stream, pos);
                case 16468:
                    return createISERR(stream, pos);
                case 16469:
                    return createISERRNA(stream, pos);
                case 16470:
                    return createISERRVALUE(stream, pos);
                case 16472:
                    return createACOS(stream, pos);
                case 16473:
                    return createASIN(stream, pos);
                case 16474:
                    return createATAN(stream, pos);
                case 16475:
                    return createSIGN(stream, pos);
                case 16476:
                    return createINTUP(stream, pos);
                case 16477:
                    return createANG360(stream, pos);
                case 16478:
                    return createFLOOR(stream, pos);
                case 16479:
                    return createCEILING(stream, pos);
                case 16480:
                    return createGRAVITY(stream, pos);
                case 16481:
                    return createRECTSECT(stream, pos);
                case 16482:
                    return createMODULUS(stream, pos);
                case 16484:
                    return createUSERUI(stream, pos);
                case 16485:
                    return create_UCON_C1(stream, pos);
                case 16486:
                    return create_UCON_C2(stream, pos);
                case 16487:
                    return create_UCON_D1(stream, pos);
                case 16488:
                    return create_UCON_D2(stream, pos);
                case 16489:
                    return create_UCON_X1(stream, pos);
                case 16490:
                    return create_UCON_X2(stream, pos);
                case 16491:
                    return create_UCON_Y1(stream, pos);
                case 16492:
                    return create_UCON_Y2(stream, pos);
                case 16493:
                    return create_UCON_SIMPLE(stream, pos);
                case 16494:
                    return create_UCON_BEGTYP(stream, pos);
                case 16495:
                    return create_UCON_ENDTYP(stream, pos);
                case 16496:
                    return create_WALKGLUE(stream, pos);
                case 16499:
                    return create_XFTRIGGER(stream, pos);
                case 16500:
                    return create_UCON_C3(stream, pos);
                case 16501:
                    return create_UCON_D3(stream, pos);
                case 16502:
                    return create_UCON_X3(stream, pos);
                case 16503:
                    return create_UCON_Y3(stream, pos);
                case 16504:
                    return create_UCON_GEOTYP(stream, pos);
                case 16505:
                    return createRUNADDONWARGS(stream, pos);
                case 16506:
                    return createDEPENDSON(stream, pos);
                case 16507:
                    return createOPENFILE(stream, pos);
                case 16508:
                    return createFORMAT(stream, pos);
                case 16509:
                    return createCHAR(stream, pos);
                case 16510:
                    return createSETF(stream, pos);
                case 16511:
                    return createLOOKUP(stream, pos);
                case 16512:
                    return createINDEX(stream, pos);
                case 16513:
                    return createPLAYSOUND(stream, pos);
                case 16514:
                    return createDOCMD(stream, pos);
                case 16515:
                    return createRGB(stream, pos);
                case 16516:
                    return createHSL(stream, pos);
                case 16517:
                    return createRED(stream, pos);
                case 16518:
                    return createGREEN(stream, pos);
                case 16519:
                    return createBLUE(stream, pos);
                case 16520:
                    return createHUE(stream, pos);
                case 16521:
                    return createSAT(stream, pos);
                case 16522:
                    return createLUM(stream, pos);
                case 16523:
                    return createUSE(stream, pos);
                case 16524:
                    return createDATEVALUE(stream, pos);
                case 16525:
                    return createTIMEVALUE(stream, pos);
                case 16526:
                    return createDATETIME(stream, pos);
                case 16527:
                    return createHOUR(stream, pos);
                case 16528:
                    return createMINUTE(stream, pos);
                case 16529:
                    return createSECOND(stream, pos);
                case 16530:
                    return createYEAR(stream, pos);
                case 16531:
                    return createMONTH(stream, pos);
                case 16532:
                    return createDAY(stream, pos);
                case 16533:
                    return createWEEKDAY(stream, pos);
                case 16534:
                    return createDAYOFYEAR(stream, pos);
                case 16535:
                    return createCY(stream, pos);
                case 16536:
                    return createUPPER(stream, pos);
                case 16537:
                    return createLOWER(stream, pos);
                case 16538:
                    return createFORMATEX(stream, pos);
                case 16539:
                    return createCALLTHIS(stream, pos);
                case 16540:
                    return createHYPERLINK(stream, pos);
                case 16541:
                    return createINTERSECTX(stream, pos);
                case 16542:
                    return createINTERSECTY(stream, pos);
                case 16543:
                    return createPOLYLINE(stream, pos);
                case 16545:
                    return createNURBS(stream, pos);
                case 16546:
                    return createLOCTOLOC(stream, pos);
                case 16547:
                    return createLOCTOPAR(stream, pos);
                case 16548:
                    return createANGLETOLOC(stream, pos);
                case 16549:
                    return createANGLETOPAR(stream, pos);
                case 16550:
                    return createDOCCREATION(stream, pos);
                case 16551:
                    return createDOCLASTPRINT(stream, pos);
                case 16552:
                    return createDOCLASTEDIT(stream, pos);
                case 16553:
                    return createDOCLASTSAVE(stream, pos);
                case 16554:
                    return createPAGECOUNT(stream, pos);
                case 16555:
                    return createCREATOR(stream, pos);
                case 16556:
                    return createDESCRIPTION(stream, pos);
                case 16557:
                    return createDIRECTORY(stream, pos);
                case 16558:
                    return createFILENAME(stream, pos);
                case 16559:
                    return createKEYWORDS(stream, pos);
                case 16560:
                    return createSUBJECT(stream, pos);
                case 16561:
                    return createTITLE(stream, pos);
                case 16562:
                    return createMANAGER(stream, pos);
                case 16563:
                    return createCOMPANY(stream, pos);
                case 16564:
                    return createCATEGORY(stream, pos);
                case 16565:
                    return createHYPERLINKBASE(stream, pos);
                case 16566:
                    return createBKGPAGENAME(stream, pos);
                case 16567:
                    return createPAGENAME(stream, pos);
                case 16568:
                    return createPAGENUMBER(stream, pos);
                case 16569:
                    return createDATA1(stream, pos);
                case 16570:
                    return createDATA2(stream, pos);
                case 16571:
                    return createDATA3(stream, pos);
                case 16572:
                    return createLISTSEP(stream, pos);
                case 16573:
                    return createID(stream, pos);
                case 16574:
                    return createTYPE(stream, pos);
                case 16575:
                    return createTYPEDESC(stream, pos);
                case 16576:
                    return createNAME(stream, pos);
                case 16577:
                    return createMASTERNAME(stream, pos);
                case 16578:
                    return createFIELDPICTURE(stream, pos);
                case 16579:
                    return createSTRSAME(stream, pos);
                case 16580:
                    return createSTRSAMEEX(stream, pos);
                case 16581:
                    return createSHAPETEXT(stream, pos);
                case 16582:
                    return createDECIMALSEP(stream, pos);
                case 16583:
                    return createRUNMACRO(stream, pos);
                case 16584:
                    return createFORMULAEXISTS(stream, pos);
                case 16585:
                    return createLOCALFORMULAEXISTS(stream, pos);
                case 16586:
                    return createFIND(stream, pos);
                case 16587:
                    return createLEFT(stream, pos);
                case 16588:
                    return createLEN(stream, pos);
                case 16589:
                    return createMID(stream, pos);
                case 16590:
                    return createREPLACE(stream, pos);
                case 16591:
                    return createREPT(stream, pos);
                case 16592:
                    return createRIGHT(stream, pos);
                case 16593:
                    return createTRIM(stream, pos);
                case 16594:
                    return createQUEUEMARKEREVENT(stream, pos);
                case 16595:
                    return createBOUND(stream, pos);
                case 16596:
                    return createSUBSTITUTE(stream, pos);
                case 16597:
                    return createBLOB(stream, pos);
                case 16598:
                    return createUNICHAR(stream, pos);
                case 16599:
                    return createREWIDEN(stream, pos);
                case 16600:
                    return createSETATREF(stream, pos);
                case 16601:
                    return createSETATREFEXPR(stream, pos);
                case 16602:
                    return createSETATREFEVAL(stream, pos);
                // As in the default switch, the FunctionsFactory_12 builders receive version as
                // well as the stream and the record start, here always the value 5.
                case 16603:
                    return FunctionsFactory_12.createTHEME(stream, pos, version);
                case 16604:
                    return createTINT(stream, pos);
                case 16605:
                    return createSHADE(stream, pos);
                case 16606:
                    return FunctionsFactory_12.createTONE(stream, pos, version);
                case 16607:
                    return FunctionsFactory_12.createLUMDIFF(stream, pos, version);
                case 16608:
                    return FunctionsFactory_12.createSATDIFF(stream, pos, version);
                case 16609:
                    return FunctionsFactory_12.createHUEDIFF(stream, pos, version);
                case 16610:
                    return FunctionsFactory_12.createBLEND(stream, pos, version);
                case 16611:
                    return FunctionsFactory_12.createTHEMEGUARD(stream, pos, version);
                case 16612:
                    return FunctionsFactory_12.createCELLISTHEMED(stream, pos, version);
                case 16613:
                    return FunctionsFactory_12.createTHEMERESTORE(stream, pos, version);
                case 16614:
                    return FunctionsFactory_12.createEVALCELL(stream, pos, version);
                case 16615:
                    return FunctionsFactory_12.createARG(stream, pos, version);
                case 16616:
                    return createFONTTOID(stream, pos);
                // SHEETREF is the one case that assigns function and breaks instead of returning.
                // The same object is returned by the statement after the switch.
                case 16617:
                    function = FunctionsFactory_14.createSHEETREF(stream, pos, version);
                    break;
                case 16618:
                    return FunctionsFactory_14.createBOUNDINGBOXRECT(stream, pos, version);
                case 16619:
                    return FunctionsFactory_14.createBOUNDINGBOXDIST(stream, pos, version);
                case 16620:
                    return FunctionsFactory_12.createMSOTINT(stream, pos, version);
                case 16621:
                    return FunctionsFactory_12.createMSOSHADE(stream, pos, version);
                case 16622:
                    return FunctionsFactory_14.createPATHLENGTH(stream, pos, version);
                case 16623:
                    return FunctionsFactory_14.createPOINTALONGPATH(stream, pos, version);
                case 16624:
                    return FunctionsFactory_14.createANGLEALONGPATH(stream, pos, version);
                case 16625:
                    return FunctionsFactory_14.createNEARESTPOINTONPATH(stream, pos, version);
                case 16626:
                    return FunctionsFactory_14.createDISTTOPATH(stream, pos, version);
                case 16628:
                    return FunctionsFactory_14.createLISTMEMBERCOUNT(stream, pos, version);
                case 16629:
                    return FunctionsFactory_14.createLISTORDER(stream, pos, version);
                case 16630:
                    return FunctionsFactory_14.createCONTAINERCOUNT(stream, pos, version);
                case 16631:
                    return FunctionsFactory_14.createCONTAINERMEMBERCOUNT(stream, pos, version);
                case 16633:
                    return FunctionsFactory_14.createCALLOUTCOUNT(stream, pos, version);
                case 16635:
                    return FunctionsFactory_14.createHASCATEGORY(stream, pos, version);
                case 16637:
                    return FunctionsFactory_14.createIS1D(stream, pos, version);
                // Codes with no case return null. Examples are 16407 to 16412, between IF and AND,
                // and any code above 16637.
                default:
                    return null;
            }
            return function;
        }
        catch (Exception ex)
        {
            // Rethrows the caught exception unchanged, exactly as createFunctionByCode does, so a
            // parsing failure inside a constructor reaches the caller of createFunc or
            // createOptArgs as it was thrown.
            throw ex;
        }
    }


    /**
     * Reached from the switches for 16399 or 1073741839. The stream and position are not read, so
     * the returned object takes nothing from the record. ABSFunctionV5 is chosen only when version
     * is exactly 5.
     */
    public IntRange createABS(byte[] stream, int pos)
    {
        if (version == 5)
            return new ABSFunctionV5();
        else
            return new ABSFunction();
    }

    /**
     * Used by createFuncOptArgs for the name ABS. It ignores version and builds ABSFunction even
     * in a factory made for version 5.
     */
    public IntRange createABS()
    {
        return new ABSFunction();
    }


    /**
     * Codes 16472 and 1073741912 lead here. The stream and pos are ignored, so the version alone
     * picks between ACOSFunctionV5 and ACOSFunction.
     */
    public IntRange createACOS(byte[] stream, int pos)
    {
        if (version == 5)
            return new ACOSFunctionV5();
        else
            return new ACOSFunction();
    }

    public IntRange createACOS()
    {
        return new ACOSFunction();
    }


    /**
     * Codes 16413 and 1073741853. Unlike most builders before it, this one passes the stream and
     * the record start to the constructor, which may throw; that is why the method declares throws
     * Exception, and the exception propagates through the dispatcher's rethrow.
     */
    public IntRange createAND(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new ANDFunctionV5(stream, pos);
        else
            return new ANDFunction(stream, pos);
    }

    /**
     * The no-argument ANDFunction constructor gets no record, so any data the stream form would
     * parse is not set here.
     */
    public IntRange createAND()
    {
        return new ANDFunction();
    }


    /**
     * Codes 16477 and 1073741917. The record bytes are ignored, and only the version test chooses
     * the class.
     */
    public IntRange createANG360(byte[] stream, int pos)
    {
        if (version == 5)
            return new ANG360FunctionV5();
        else
            return new ANG360Function();
    }

    public IntRange createANG360()
    {
        return new ANG360Function();
    }


    /**
     * Codes 16548 and 1073741988 call this method. It reads nothing from the stream, so a short or
     * empty stream does not affect the result.
     */
    public IntRange createANGLETOLOC(byte[] stream, int pos)
    {
        if (version == 5)
            return new ANGLETOLOCFunctionV5();
        else
            return new ANGLETOLOCFunction();
    }

    public IntRange createANGLETOLOC()
    {
        return new ANGLETOLOCFunction();
    }


    /**
     * Codes 16549 and 1073741989 lead here, one above ANGLETOLOC's codes. The stream is not read.
     */
    public IntRange createANGLETOPAR(byte[] stream, int pos)
    {
        if (version == 5)
            return new ANGLETOPARFunctionV5();
        else
            return new ANGLETOPARFunction();
    }

    public IntRange createANGLETOPAR()
    {
        return new ANGLETOPARFunction();
    }


    /**
     * Codes 16473 and 1073741913. The parameters exist only to match the shape of the dispatcher's
     * calls and are not used in the body.
     */
    public IntRange createASIN(byte[] stream, int pos)
    {
        if (version == 5)
            return new ASINFunctionV5();
        else
            return new ASINFunction();
    }

    public IntRange createASIN()
    {
        return new ASINFunction();
    }


    /**
     * Codes 16402 and 1073741842. The stream is not read; ATAN2FunctionV5 is chosen only when
     * version equals 5.
     */
    public IntRange createATAN2(byte[] stream, int pos)
    {
        if (version == 5)
            return new ATAN2FunctionV5();
        else
            return new ATAN2Function();
    }

    public IntRange createATAN2()
    {
        return new ATAN2Function();
    }


    /**
     * Codes 16474 and 1073741914, which are not adjacent to ATAN2's 16402 and 1073741842 even
     * though the names share a prefix. The stream is not read.
     */
    public IntRange createATAN(byte[] stream, int pos)
    {
        if (version == 5)
            return new ATANFunctionV5();
        else
            return new ATANFunction();
    }

    public IntRange createATAN()
    {
        return new ATANFunction();
    }


    /**
     * Codes 16416 and 1073741856, the first of four bit builders whose codes run consecutively to
     * BITNOT. The stream is not read.
     */
    public IntRange createBITAND(byte[] stream, int pos)
    {
        if (version == 5)
            return new BITANDFunctionV5();
        else
            return new BITANDFunction();
    }

    public IntRange createBITAND()
    {
        return new BITANDFunction();
    }


    /**
     * Codes 16419 and 1073741859, the last of the four consecutive bit-builder codes. The stream
     * is not read.
     */
    public IntRange createBITNOT(byte[] stream, int pos)
    {
        if (version == 5)
            return new BITNOTFunctionV5();
        else
            return new BITNOTFunction();
    }

    public IntRange createBITNOT()
    {
        return new BITNOTFunction();
    }


    /**
     * Codes 16417 and 1073741857. The stream is not read.
     */
    public IntRange createBITOR(byte[] stream, int pos)
    {
        if (version == 5)
            return new BITORFunctionV5();
        else
            return new BITORFunction();
    }

    public IntRange createBITOR()
    {
        return new BITORFunction();
    }


    /**
     * Codes 16418 and 1073741858. The stream is not read; the version test alone decides the
     * class.
     */
    public IntRange createBITXOR(byte[] stream, int pos)
    {
        if (version == 5)
            return new BITXORFunctionV5();
        else
            return new BITXORFunction();
    }

    public IntRange createBITXOR()
    {
        return new BITXORFunction();
    }


    /**
     * Codes 16566 and 1073742006. The constructor receives the stream and record start and may
     * throw, which is why this method declares throws Exception.
     */
    public IntRange createBKGPAGENAME(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new BKGPAGENAMEFunctionV5(stream, pos);
        else
            return new BKGPAGENAMEFunction(stream, pos);
    }

    /**
     * Builds BKGPAGENAMEFunction without a record, whatever the factory's version.
     */
    public IntRange createBKGPAGENAME()
    {
        return new BKGPAGENAMEFunction();
    }


    /**
     * Codes 16597 and 1073742037. The stream is not read.
     */
    public IntRange createBLOB(byte[] stream, int pos)
    {
        if (version == 5)
            return new BLOBFunctionV5();
        else
            return new BLOBFunction();
    }

    public IntRange createBLOB()
    {
        return new BLOBFunction();
    }


    /**
     * Codes 16519 and 1073741959. The stream is not read, and the version test picks the class.
     */
    public IntRange createBLUE(byte[] stream, int pos)
    {
        if (version == 5)
            return new BLUEFunctionV5();
        else
            return new BLUEFunction();
    }

    public IntRange createBLUE()
    {
        return new BLUEFunction();
    }


    /**
     * Codes 16595 and 1073742035. The stream and record start go to the constructor, and its
     * exceptions propagate unchanged.
     */
    public IntRange createBOUND(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new BOUNDFunctionV5(stream, pos);
        else
            return new BOUNDFunction(stream, pos);
    }

    public IntRange createBOUND()
    {
        return new BOUNDFunction();
    }


    /**
     * Codes 16539 and 1073741979. The record is parsed by the chosen constructor, so a malformed
     * stream surfaces here as an exception, not as a null result.
     */
    public IntRange createCALLTHIS(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new CALLTHISFunctionV5(stream, pos);
        else
            return new CALLTHISFunction(stream, pos);
    }

    public IntRange createCALLTHIS()
    {
        return new CALLTHISFunction();
    }


    /**
     * Codes 16564 and 1073742004. The stream is not read.
     */
    public IntRange createCATEGORY(byte[] stream, int pos)
    {
        if (version == 5)
            return new CATEGORYFunctionV5();
        else
            return new CATEGORYFunction();
    }

    public IntRange createCATEGORY()
    {
        return new CATEGORYFunction();
    }


    /**
     * Codes 16479 and 1073741919. Unlike its neighbour FLOOR, this method passes the stream on:
     * both CEILING constructors receive the stream and record start.
     */
    public IntRange createCEILING(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new CEILINGFunctionV5(stream, pos);
        else
            return new CEILINGFunction(stream, pos);
    }

    public IntRange createCEILING()
    {
        return new CEILINGFunction();
    }


    /**
     * Codes 16509 and 1073741949. The stream is not read.
     */
    public IntRange createCHAR(byte[] stream, int pos)
    {
        if (version == 5)
            return new CHARFunctionV5();
        else
            return new CHARFunction();
    }

    public IntRange createCHAR()
    {
        return new CHARFunction();
    }


    /**
     * Codes 16563 and 1073742003. The stream is not read.
     */
    public IntRange createCOMPANY(byte[] stream, int pos)
    {
        if (version == 5)
            return new COMPANYFunctionV5();
        else
            return new COMPANYFunction();
    }

    public IntRange createCOMPANY()
    {
        return new COMPANYFunction();
    }


    /**
     * Codes 16421 and 1073741861, one above COS's codes. The stream is not read.
     */
    public IntRange createCOSH(byte[] stream, int pos)
    {
        if (version == 5)
            return new COSHFunctionV5();
        else
            return new COSHFunction();
    }

    public IntRange createCOSH()
    {
        return new COSHFunction();
    }


    /**
     * Codes 16420 and 1073741860. The stream is not read; COSFunctionV5 is chosen only for version
     * 5.
     */
    public IntRange createCOS(byte[] stream, int pos)
    {
        if (version == 5)
            return new COSFunctionV5();
        else
            return new COSFunction();
    }

    public IntRange createCOS()
    {
        return new COSFunction();
    }


    /**
     * Codes 16555 and 1073741995. The stream is not read.
     */
    public IntRange createCREATOR(byte[] stream, int pos)
    {
        if (version == 5)
            return new CREATORFunctionV5();
        else
            return new CREATORFunction();
    }

    public IntRange createCREATOR()
    {
        return new CREATORFunction();
    }


    /**
     * Codes 16535 and 1073741975. Both constructors parse from the record start, so the method can
     * throw whatever they throw.
     */
    public IntRange createCY(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new CYFunctionV5(stream, pos);
        else
            return new CYFunction(stream, pos);
    }

    public IntRange createCY()
    {
        return new CYFunction();
    }


    /**
     * Codes 16569 and 1073742009, the first of three consecutive DATA codes. Each DATA builder
     * passes the stream to its constructor.
     */
    public IntRange createDATA1(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new DATA1FunctionV5(stream, pos);
        else
            return new DATA1Function(stream, pos);
    }

    public IntRange createDATA1()
    {
        return new DATA1Function();
    }


    /**
     * Codes 16570 and 1073742010. The stream and record start go to the chosen constructor.
     */
    public IntRange createDATA2(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new DATA2FunctionV5(stream, pos);
        else
            return new DATA2Function(stream, pos);
    }

    public IntRange createDATA2()
    {
        return new DATA2Function();
    }


    /**
     * Codes 16571 and 1073742011, the last of the DATA group. The stream is passed on.
     */
    public IntRange createDATA3(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new DATA3FunctionV5(stream, pos);
        else
            return new DATA3Function(stream, pos);
    }

    public IntRange createDATA3()
    {
        return new DATA3Function();
    }


    /**
     * Codes 16526 and 1073741966. The constructor parses the record; failures propagate through
     * the dispatcher's rethrow.
     */
    public IntRange createDATETIME(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new DATETIMEFunctionV5(stream, pos);
        else
            return new DATETIMEFunction(stream, pos);
    }

    public IntRange createDATETIME()
    {
        return new DATETIMEFunction();
    }


    /**
     * Codes 16524 and 1073741964. The stream is passed on, so this method declares throws
     * Exception.
     */
    public IntRange createDATEVALUE(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new DATEVALUEFunctionV5(stream, pos);
        else
            return new DATEVALUEFunction(stream, pos);
    }

    public IntRange createDATEVALUE()
    {
        return new DATEVALUEFunction();
    }


    /**
     * Codes 16442 and 1073741882. Unlike DATEVALUE and DATETIME, the DATE constructors take no
     * stream, so the record is not read.
     */
    public IntRange createDATE(byte[] stream, int pos)
    {
        if (version == 5)
            return new DATEFunctionV5();
        else
            return new DATEFunction();
    }

    public IntRange createDATE()
    {
        return new DATEFunction();
    }


    /**
     * Codes 16534 and 1073741974. The stream and record start go to the constructor.
     */
    public IntRange createDAYOFYEAR(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new DAYOFYEARFunctionV5(stream, pos);
        else
            return new DAYOFYEARFunction(stream, pos);
    }

    public IntRange createDAYOFYEAR()
    {
        return new DAYOFYEARFunction();
    }


    /**
     * Codes 16532 and 1073741972. The stream is passed on.
     */
    public IntRange createDAY(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new DAYFunctionV5(stream, pos);
        else
            return new DAYFunction(stream, pos);
    }

    public IntRange createDAY()
    {
        return new DAYFunction();
    }


    /**
     * Codes 16582 and 1073742022. The stream is not read.
     */
    public IntRange createDECIMALSEP(byte[] stream, int pos)
    {
        if (version == 5)
            return new DECIMALSEPFunctionV5();
        else
            return new DECIMALSEPFunction();
    }

    public IntRange createDECIMALSEP()
    {
        return new DECIMALSEPFunction();
    }


    /**
     * Codes 16459 and 1073741899. The stream is not read.
     */
    public IntRange createDEFAULTEVENT(byte[] stream, int pos)
    {
        if (version == 5)
            return new DEFAULTEVENTFunctionV5();
        else
            return new DEFAULTEVENTFunction();
    }

    public IntRange createDEFAULTEVENT()
    {
        return new DEFAULTEVENTFunction();
    }


    /**
     * Codes 16405 and 1073741845. The stream is not read.
     */
    public IntRange createDEG(byte[] stream, int pos)
    {
        if (version == 5)
            return new DEGFunctionV5();
        else
            return new DEGFunction();
    }

    public IntRange createDEG()
    {
        return new DEGFunction();
    }


    /**
     * Codes 16506 and 1073741946. The stream and record start go to the constructor, which may
     * throw.
     */
    public IntRange createDEPENDSON(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new DEPENDSONFunctionV5(stream, pos);
        else
            return new DEPENDSONFunction(stream, pos);
    }

    public IntRange createDEPENDSON()
    {
        return new DEPENDSONFunction();
    }


    /**
     * Codes 16556 and 1073741996. The stream is not read.
     */
    public IntRange createDESCRIPTION(byte[] stream, int pos)
    {
        if (version == 5)
            return new DESCRIPTIONFunctionV5();
        else
            return new DESCRIPTIONFunction();
    }

    public IntRange createDESCRIPTION()
    {
        return new DESCRIPTIONFunction();
    }


    /**
     * Codes 16557 and 1073741997. The stream is not read.
     */
    public IntRange createDIRECTORY(byte[] stream, int pos)
    {
        if (version == 5)
            return new DIRECTORYFunctionV5();
        else
            return new DIRECTORYFunction();
    }

    public IntRange createDIRECTORY()
    {
        return new DIRECTORYFunction();
    }


    /**
     * Codes 16550 and 1073741990. The stream is not read.
     */
    public IntRange createDOCCREATION(byte[] stream, int pos)
    {
        if (version == 5)
            return new DOCCREATIONFunctionV5();
        else
            return new DOCCREATIONFunction();
    }

    public IntRange createDOCCREATION()
    {
        return new DOCCREATIONFunction();
    }


    /**
     * Codes 16552 and 1073741992. DOCLASTEDIT's code is one above DOCLASTPRINT's, although the
     * methods are listed in the opposite order. The stream is not read.
     */
    public IntRange createDOCLASTEDIT(byte[] stream, int pos)
    {
        if (version == 5)
            return new DOCLASTEDITFunctionV5();
        else
            return new DOCLASTEDITFunction();
    }

    public IntRange createDOCLASTEDIT()
    {
        return new DOCLASTEDITFunction();
    }


    /**
     * Codes 16551 and 1073741991. The stream is not read.
     */
    public IntRange createDOCLASTPRINT(byte[] stream, int pos)
    {
        if (version == 5)
            return new DOCLASTPRINTFunctionV5();
        else
            return new DOCLASTPRINTFunction();
    }

    public IntRange createDOCLASTPRINT()
    {
        return new DOCLASTPRINTFunction();
    }


    /**
     * Codes 16553 and 1073741993. The stream is not read.
     */
    public IntRange createDOCLASTSAVE(byte[] stream, int pos)
    {
        if (version == 5)
            return new DOCLASTSAVEFunctionV5();
        else
            return new DOCLASTSAVEFunction();
    }

    public IntRange createDOCLASTSAVE()
    {
        return new DOCLASTSAVEFunction();
    }


    /**
     * Codes 16514 and 1073741954. The stream is not read.
     */
    public IntRange createDOCMD(byte[] stream, int pos)
    {
        if (version == 5)
            return new DOCMDFunctionV5();
        else
            return new DOCMDFunction();
    }

    public IntRange createDOCMD()
    {
        return new DOCMDFunction();
    }


    /**
     * Codes 16463 and 1073741903. The stream is not read.
     */
    public IntRange createDOOLEVERB(byte[] stream, int pos)
    {
        if (version == 5)
            return new DOOLEVERBFunctionV5();
        else
            return new DOOLEVERBFunction();
    }

    public IntRange createDOOLEVERB()
    {
        return new DOOLEVERBFunction();
    }


    /**
     * Codes 16439 and 1073741879. The stream is not read.
     */
    public IntRange createEVALTEXT(byte[] stream, int pos)
    {
        if (version == 5)
            return new EVALTEXTFunctionV5();
        else
            return new EVALTEXTFunction();
    }

    public IntRange createEVALTEXT()
    {
        return new EVALTEXTFunction();
    }


    /**
     * Codes 16578 and 1073742018. The stream is not read.
     */
    public IntRange createFIELDPICTURE(byte[] stream, int pos)
    {
        if (version == 5)
            return new FIELDPICTUREFunctionV5();
        else
            return new FIELDPICTUREFunction();
    }

    public IntRange createFIELDPICTURE()
    {
        return new FIELDPICTUREFunction();
    }


    /**
     * Codes 16558 and 1073741998. The stream is not read.
     */
    public IntRange createFILENAME(byte[] stream, int pos)
    {
        if (version == 5)
            return new FILENAMEFunctionV5();
        else
            return new FILENAMEFunction();
    }

    public IntRange createFILENAME()
    {
        return new FILENAMEFunction();
    }


    /**
     * Codes 16586 and 1073742026. The stream and record start go to the constructor, so a parse
     * failure propagates to the caller.
     */
    public IntRange createFIND(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new FINDFunctionV5(stream, pos);
        else
            return new FINDFunction(stream, pos);
    }

    public IntRange createFIND()
    {
        return new FINDFunction();
    }


    /**
     * Codes 16478 and 1073741918. The stream is passed to the constructor.
     */
    public IntRange createFLOOR(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new FLOORFunctionV5(stream, pos);
        else
            return new FLOORFunction(stream, pos);
    }

    public IntRange createFLOOR()
    {
        return new FLOORFunction();
    }


    /**
     * Codes 16616 and 1073742056. The stream is not read. This builder is local even though the
     * codes around it are served by FunctionsFactory_12 and FunctionsFactory_14.
     */
    public IntRange createFONTTOID(byte[] stream, int pos)
    {
        if (version == 5)
            return new FONTTOIDFunctionV5();
        else
            return new FONTTOIDFunction();
    }

    public IntRange createFONTTOID()
    {
        return new FONTTOIDFunction();
    }


    /**
     * Codes 16538 and 1073741978. FORMATEX passes the stream on, unlike FORMAT below.
     */
    public IntRange createFORMATEX(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new FORMATEXFunctionV5(stream, pos);
        else
            return new FORMATEXFunction(stream, pos);
    }

    public IntRange createFORMATEX()
    {
        return new FORMATEXFunction();
    }


    /**
     * Codes 16508 and 1073741948. The stream is not read.
     */
    public IntRange createFORMAT(byte[] stream, int pos)
    {
        if (version == 5)
            return new FORMATFunctionV5();
        else
            return new FORMATFunction();
    }

    public IntRange createFORMAT()
    {
        return new FORMATFunction();
    }


    /**
     * Codes 16584 and 1073742024. The stream is not read.
     */
    public IntRange createFORMULAEXISTS(byte[] stream, int pos)
    {
        if (version == 5)
            return new FORMULAEXISTSFunctionV5();
        else
            return new FORMULAEXISTSFunction();
    }

    public IntRange createFORMULAEXISTS()
    {
        return new FORMULAEXISTSFunction();
    }


    /**
     * Codes 16464 and 1073741904. The stream is not read.
     */
    public IntRange createGOTOPAGE(byte[] stream, int pos)
    {
        if (version == 5)
            return new GOTOPAGEFunctionV5();
        else
            return new GOTOPAGEFunction();
    }

    public IntRange createGOTOPAGE()
    {
        return new GOTOPAGEFunction();
    }


    /**
     * Codes 16480 and 1073741920. The stream and record start go to the constructor.
     */
    public IntRange createGRAVITY(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new GRAVITYFunctionV5(stream, pos);
        else
            return new GRAVITYFunction(stream, pos);
    }

    public IntRange createGRAVITY()
    {
        return new GRAVITYFunction();
    }


    /**
     * Codes 16518 and 1073741958. The stream is not read.
     */
    public IntRange createGREEN(byte[] stream, int pos)
    {
        if (version == 5)
            return new GREENFunctionV5();
        else
            return new GREENFunction();
    }

    public IntRange createGREEN()
    {
        return new GREENFunction();
    }


    /**
     * Codes 16449 and 1073741889. The stream is not read.
     */
    public IntRange createGUARD(byte[] stream, int pos)
    {
        if (version == 5)
            return new GUARDFunctionV5();
        else
            return new GUARDFunction();
    }

    public IntRange createGUARD()
    {
        return new GUARDFunction();
    }


    /**
     * Codes 16466 and 1073741906. The stream is not read.
     */
    public IntRange createHELP(byte[] stream, int pos)
    {
        if (version == 5)
            return new HELPFunctionV5();
        else
            return new HELPFunction();
    }

    public IntRange createHELP()
    {
        return new HELPFunction();
    }


    /**
     * Codes 16527 and 1073741967. The stream is passed on, as it is for the other time-part
     * builders MINUTE and SECOND.
     */
    public IntRange createHOUR(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new HOURFunctionV5(stream, pos);
        else
            return new HOURFunction(stream, pos);
    }

    public IntRange createHOUR()
    {
        return new HOURFunction();
    }


    /**
     * Codes 16516 and 1073741956. The stream is not read.
     */
    public IntRange createHSL(byte[] stream, int pos)
    {
        if (version == 5)
            return new HSLFunctionV5();
        else
            return new HSLFunction();
    }

    public IntRange createHSL()
    {
        return new HSLFunction();
    }


    /**
     * Codes 16520 and 1073741960. The stream is not read.
     */
    public IntRange createHUE(byte[] stream, int pos)
    {
        if (version == 5)
            return new HUEFunctionV5();
        else
            return new HUEFunction();
    }

    public IntRange createHUE()
    {
        return new HUEFunction();
    }


    /**
     * Codes 16565 and 1073742005. The stream is not read.
     */
    public IntRange createHYPERLINKBASE(byte[] stream, int pos)
    {
        if (version == 5)
            return new HYPERLINKBASEFunctionV5();
        else
            return new HYPERLINKBASEFunction();
    }

    public IntRange createHYPERLINKBASE()
    {
        return new HYPERLINKBASEFunction();
    }


    /**
     * Codes 16540 and 1073741980. Unlike HYPERLINKBASE, the constructors here receive the stream
     * and record start.
     */
    public IntRange createHYPERLINK(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new HYPERLINKFunctionV5(stream, pos);
        else
            return new HYPERLINKFunction(stream, pos);
    }

    public IntRange createHYPERLINK()
    {
        return new HYPERLINKFunction();
    }


    // Only a record starting with byte 123 or 129 is read from the stream.
    public IntRange createID(byte[] stream, int pos) throws Exception
    {
        // The byte test is made at pos itself, the record start that createFunc or createOptArgs
        // passed on, not at the offset where the code was read.
        if (version == 5)
        {
            // The & 0xFF mask widens the signed byte to the range 0 to 255 before comparing, so a
            // stored byte of -127 reads as 129 and matches; without the mask it would stay -127
            // and never equal 129. A pos outside the array throws ArrayIndexOutOfBoundsException
            // before any class is chosen.
            if ((stream[pos] & 0xFF) != 123 && (stream[pos] & 0xFF) != 129)
                return new IDBasicFunctionV5();
            else
                return new IDFunctionV5(stream, pos);
        }
        else
        {
            // The same test for the default family: any other first byte gives IDBasicFunction,
            // which is built without the stream.
            if ((stream[pos] & 0xFF) != 123 && (stream[pos] & 0xFF) != 129)
                return new IDBasicFunction();
            else
                return new IDFunction(stream, pos);
        }
    }

    /**
     * Builds IDFunction, the class that reads the stream in the method above, with no stream and
     * whatever the version; the basic variant is never produced here.
     */
    public IntRange createID()
    {
        return new IDFunction();
    }


    /**
     * Codes 16406 and 1073741846. The stream is not read.
     */
    public IntRange createIF(byte[] stream, int pos)
    {
        if (version == 5)
            return new IFFunctionV5();
        else
            return new IFFunction();
    }

    public IntRange createIF()
    {
        return new IFFunction();
    }


    /**
     * Codes 16512 and 1073741952. The stream and record start go to the constructor.
     */
    public IntRange createINDEX(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new INDEXFunctionV5(stream, pos);
        else
            return new INDEXFunction(stream, pos);
    }

    public IntRange createINDEX()
    {
        return new INDEXFunction();
    }


    /**
     * Codes 16541 and 1073741981. The stream is not read.
     */
    public IntRange createINTERSECTX(byte[] stream, int pos)
    {
        if (version == 5)
            return new INTERSECTXFunctionV5();
        else
            return new INTERSECTXFunction();
    }

    public IntRange createINTERSECTX()
    {
        return new INTERSECTXFunction();
    }


    /**
     * Codes 16542 and 1073741982. The stream is not read.
     */
    public IntRange createINTERSECTY(byte[] stream, int pos)
    {
        if (version == 5)
            return new INTERSECTYFunctionV5();
        else
            return new INTERSECTYFunction();
    }

    public IntRange createINTERSECTY()
    {
        return new INTERSECTYFunction();
    }


    /**
     * Codes 16476 and 1073741916. The stream is not read.
     */
    public IntRange createINTUP(byte[] stream, int pos)
    {
        if (version == 5)
            return new INTUPFunctionV5();
        else
            return new INTUPFunction();
    }

    public IntRange createINTUP()
    {
        return new INTUPFunction();
    }


    /**
     * Codes 16445 and 1073741885. The stream is not read.
     */
    public IntRange createINT(byte[] stream, int pos)
    {
        if (version == 5)
            return new INTFunctionV5();
        else
            return new INTFunction();
    }

    public IntRange createINT()
    {
        return new INTFunction();
    }


    /**
     * Codes 16469 and 1073741909. The stream is not read.
     */
    public IntRange createISERRNA(byte[] stream, int pos)
    {
        if (version == 5)
            return new ISERRNAFunctionV5();
        else
            return new ISERRNAFunction();
    }

    public IntRange createISERRNA()
    {
        return new ISERRNAFunction();
    }


    /**
     * Codes 16467 and 1073741907, the lowest of the four ISERR-family codes. The stream is not
     * read.
     */
    public IntRange createISERROR(byte[] stream, int pos)
    {
        if (version == 5)
            return new ISERRORFunctionV5();
        else
            return new ISERRORFunction();
    }

    public IntRange createISERROR()
    {
        return new ISERRORFunction();
    }


    /**
     * Codes 16470 and 1073741910. The stream is not read.
     */
    public IntRange createISERRVALUE(byte[] stream, int pos)
    {
        if (version == 5)
            return new ISERRVALUEFunctionV5();
        else
            return new ISERRVALUEFunction();
    }

    public IntRange createISERRVALUE()
    {
        return new ISERRVALUEFunction();
    }


    /**
     * Codes 16468 and 1073741908. The stream is not read.
     */
    public IntRange createISERR(byte[] stream, int pos)
    {
        if (version == 5)
            return new ISERRFunctionV5();
        else
            return new ISERRFunction();
    }

    public IntRange createISERR()
    {
        return new ISERRFunction();
    }


    /**
     * Codes 16559 and 1073741999. The stream is not read.
     */
    public IntRange createKEYWORDS(byte[] stream, int pos)
    {
        if (version == 5)
            return new KEYWORDSFunctionV5();
        else
            return new KEYWORDSFunction();
    }

    public IntRange createKEYWORDS()
    {
        return new KEYWORDSFunction();
    }


    /**
     * Codes 16587 and 1073742027. The stream is passed on, as for RIGHT; MID does not pass it.
     */
    public IntRange createLEFT(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new LEFTFunctionV5(stream, pos);
        else
            return new LEFTFunction(stream, pos);
    }

    public IntRange createLEFT()
    {
        return new LEFTFunction();
    }


    /**
     * Codes 16588 and 1073742028. The stream is not read.
     */
    public IntRange createLEN(byte[] stream, int pos)
    {
        if (version == 5)
            return new LENFunctionV5();
        else
            return new LENFunction();
    }

    public IntRange createLEN()
    {
        return new LENFunction();
    }


    /**
     * Codes 16572 and 1073742012. The stream is not read.
     */
    public IntRange createLISTSEP(byte[] stream, int pos)
    {
        if (version == 5)
            return new LISTSEPFunctionV5();
        else
            return new LISTSEPFunction();
    }

    public IntRange createLISTSEP()
    {
        return new LISTSEPFunction();
    }


    /**
     * Codes 16426 and 1073741866. The stream is not read.
     */
    public IntRange createLN(byte[] stream, int pos)
    {
        if (version == 5)
            return new LNFunctionV5();
        else
            return new LNFunction();
    }

    public IntRange createLN()
    {
        return new LNFunction();
    }


    /**
     * Codes 16585 and 1073742025. The stream is not read.
     */
    public IntRange createLOCALFORMULAEXISTS(byte[] stream, int pos)
    {
        if (version == 5)
            return new LOCALFORMULAEXISTSFunctionV5();
        else
            return new LOCALFORMULAEXISTSFunction();
    }

    public IntRange createLOCALFORMULAEXISTS()
    {
        return new LOCALFORMULAEXISTSFunction();
    }


    /**
     * Codes 16546 and 1073741986. The stream is not read.
     */
    public IntRange createLOCTOLOC(byte[] stream, int pos)
    {
        if (version == 5)
            return new LOCTOLOCFunctionV5();
        else
            return new LOCTOLOCFunction();
    }

    public IntRange createLOCTOLOC()
    {
        return new LOCTOLOCFunction();
    }


    /**
     * Codes 16547 and 1073741987. The stream is not read.
     */
    public IntRange createLOCTOPAR(byte[] stream, int pos)
    {
        if (version == 5)
            return new LOCTOPARFunctionV5();
        else
            return new LOCTOPARFunction();
    }

    public IntRange createLOCTOPAR()
    {
        return new LOCTOPARFunction();
    }


    /**
     * Codes 16398 and 1073741838. The stream is not read.
     */
    public IntRange createLOC(byte[] stream, int pos)
    {
        if (version == 5)
            return new LOCFunctionV5();
        else
            return new LOCFunction();
    }

    public IntRange createLOC()
    {
        return new LOCFunction();
    }


    /**
     * Codes 16427 and 1073741867. The stream is not read.
     */
    public IntRange createLOG10(byte[] stream, int pos)
    {
        if (version == 5)
            return new LOG10FunctionV5();
        else
            return new LOG10Function();
    }

    public IntRange createLOG10()
    {
        return new LOG10Function();
    }


    /**
     * Codes 16511 and 1073741951. The constructor receives the stream and record start and may
     * throw.
     */
    public IntRange createLOOKUP(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new LOOKUPFunctionV5(stream, pos);
        else
            return new LOOKUPFunction(stream, pos);
    }

    public IntRange createLOOKUP()
    {
        return new LOOKUPFunction();
    }


    /**
     * Codes 16537 and 1073741977. The stream is not read.
     */
    public IntRange createLOWER(byte[] stream, int pos)
    {
        if (version == 5)
            return new LOWERFunctionV5();
        else
            return new LOWERFunction();
    }

    public IntRange createLOWER()
    {
        return new LOWERFunction();
    }


    /**
     * Codes 16522 and 1073741962. The stream is not read.
     */
    public IntRange createLUM(byte[] stream, int pos)
    {
        if (version == 5)
            return new LUMFunctionV5();
        else
            return new LUMFunction();
    }

    public IntRange createLUM()
    {
        return new LUMFunction();
    }


    /**
     * Codes 16450 and 1073741890. The stream is not read.
     */
    public IntRange createMAGNITUDE(byte[] stream, int pos)
    {
        if (version == 5)
            return new MAGNITUDEFunctionV5();
        else
            return new MAGNITUDEFunction();
    }

    public IntRange createMAGNITUDE()
    {
        return new MAGNITUDEFunction();
    }


    /**
     * Codes 16562 and 1073742002. The stream is not read.
     */
    public IntRange createMANAGER(byte[] stream, int pos)
    {
        if (version == 5)
            return new MANAGERFunctionV5();
        else
            return new MANAGERFunction();
    }

    public IntRange createMANAGER()
    {
        return new MANAGERFunction();
    }


    /**
     * Codes 16577 and 1073742017. The stream is passed on, so this method declares throws
     * Exception.
     */
    public IntRange createMASTERNAME(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new MASTERNAMEFunctionV5(stream, pos);
        else
            return new MASTERNAMEFunction(stream, pos);
    }

    public IntRange createMASTERNAME()
    {
        return new MASTERNAMEFunction();
    }


    /**
     * Codes 16393 and 1073741833. Like SUM and MIN, MAX hands the stream to its constructor.
     */
    public IntRange createMAX(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new MAXFunctionV5(stream, pos);
        else
            return new MAXFunction(stream, pos);
    }

    public IntRange createMAX()
    {
        return new MAXFunction();
    }


    /**
     * Codes 16589 and 1073742029. The stream is not read.
     */
    public IntRange createMID(byte[] stream, int pos)
    {
        if (version == 5)
            return new MIDFunctionV5();
        else
            return new MIDFunction();
    }

    public IntRange createMID()
    {
        return new MIDFunction();
    }


    /**
     * Codes 16528 and 1073741968. The stream and record start go to the constructor.
     */
    public IntRange createMINUTE(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new MINUTEFunctionV5(stream, pos);
        else
            return new MINUTEFunction(stream, pos);
    }

    public IntRange createMINUTE()
    {
        return new MINUTEFunction();
    }


    /**
     * Codes 16394 and 1073741834. The stream is passed on.
     */
    public IntRange createMIN(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new MINFunctionV5(stream, pos);
        else
            return new MINFunction(stream, pos);
    }

    public IntRange createMIN()
    {
        return new MINFunction();
    }


    /**
     * Codes 16482 and 1073741922. The stream is not read.
     */
    public IntRange createMODULUS(byte[] stream, int pos)
    {
        if (version == 5)
            return new MODULUSFunctionV5();
        else
            return new MODULUSFunction();
    }

    public IntRange createMODULUS()
    {
        return new MODULUSFunction();
    }


    /**
     * Codes 16531 and 1073741971. The stream is passed on.
     */
    public IntRange createMONTH(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new MONTHFunctionV5(stream, pos);
        else
            return new MONTHFunction(stream, pos);
    }

    public IntRange createMONTH()
    {
        return new MONTHFunction();
    }


    /**
     * Codes 16576 and 1073742016. The stream is passed on, unlike the NA builder that follows.
     */
    public IntRange createNAME(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new NAMEFunctionV5(stream, pos);
        else
            return new NAMEFunction(stream, pos);
    }

    public IntRange createNAME()
    {
        return new NAMEFunction();
    }


    /**
     * Codes 16458 and 1073741898. The stream is not read.
     */
    public IntRange createNA(byte[] stream, int pos)
    {
        if (version == 5)
            return new NAFunctionV5();
        else
            return new NAFunction();
    }

    public IntRange createNA()
    {
        return new NAFunction();
    }


    /**
     * Codes 16415 and 1073741855. NOT takes no stream, while AND and OR, with adjacent codes, do.
     */
    public IntRange createNOT(byte[] stream, int pos)
    {
        if (version == 5)
            return new NOTFunctionV5();
        else
            return new NOTFunction();
    }

    public IntRange createNOT()
    {
        return new NOTFunction();
    }


    /**
     * Codes 16444 and 1073741884. The stream is not read.
     */
    public IntRange createNOW(byte[] stream, int pos)
    {
        if (version == 5)
            return new NOWFunctionV5();
        else
            return new NOWFunction();
    }

    public IntRange createNOW()
    {
        return new NOWFunction();
    }


    /**
     * Codes 16545 and 1073741985. The stream and record start go to the constructor.
     */
    public IntRange createNURBS(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new NURBSFunctionV5(stream, pos);
        else
            return new NURBSFunction(stream, pos);
    }

    public IntRange createNURBS()
    {
        return new NURBSFunction();
    }


    /**
     * Codes 16507 and 1073741947. The stream is not read.
     */
    public IntRange createOPENFILE(byte[] stream, int pos)
    {
        if (version == 5)
            return new OPENFILEFunctionV5();
        else
            return new OPENFILEFunction();
    }

    public IntRange createOPENFILE()
    {
        return new OPENFILEFunction();
    }


    /**
     * Codes 16461 and 1073741901. The stream is not read.
     */
    public IntRange createOPENGROUPWIN(byte[] stream, int pos)
    {
        if (version == 5)
            return new OPENGROUPWINFunctionV5();
        else
            return new OPENGROUPWINFunction();
    }

    public IntRange createOPENGROUPWIN()
    {
        return new OPENGROUPWINFunction();
    }


    /**
     * Codes 16462 and 1073741902. The stream is not read.
     */
    public IntRange createOPENSHEETWIN(byte[] stream, int pos)
    {
        if (version == 5)
            return new OPENSHEETWINFunctionV5();
        else
            return new OPENSHEETWINFunction();
    }

    public IntRange createOPENSHEETWIN()
    {
        return new OPENSHEETWINFunction();
    }


    /**
     * Codes 16460 and 1073741900, the lowest of the three window-builder codes. The stream is not
     * read.
     */
    public IntRange createOPENTEXTWIN(byte[] stream, int pos)
    {
        if (version == 5)
            return new OPENTEXTWINFunctionV5();
        else
            return new OPENTEXTWINFunction();
    }

    public IntRange createOPENTEXTWIN()
    {
        return new OPENTEXTWINFunction();
    }


    /**
     * Codes 16414 and 1073741854. The stream is passed on, as for AND.
     */
    public IntRange createOR(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new ORFunctionV5(stream, pos);
        else
            return new ORFunction(stream, pos);
    }

    public IntRange createOR()
    {
        return new ORFunction();
    }


    /**
     * Codes 16554 and 1073741994. The stream is not read.
     */
    public IntRange createPAGECOUNT(byte[] stream, int pos)
    {
        if (version == 5)
            return new PAGECOUNTFunctionV5();
        else
            return new PAGECOUNTFunction();
    }

    public IntRange createPAGECOUNT()
    {
        return new PAGECOUNTFunction();
    }


    /**
     * Codes 16567 and 1073742007. The stream is passed on; PAGENUMBER, one code higher, does not
     * pass it.
     */
    public IntRange createPAGENAME(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new PAGENAMEFunctionV5(stream, pos);
        else
            return new PAGENAMEFunction(stream, pos);
    }

    public IntRange createPAGENAME()
    {
        return new PAGENAMEFunction();
    }


    /**
     * Codes 16568 and 1073742008. The stream is not read.
     */
    public IntRange createPAGENUMBER(byte[] stream, int pos)
    {
        if (version == 5)
            return new PAGENUMBERFunctionV5();
        else
            return new PAGENUMBERFunction();
    }

    public IntRange createPAGENUMBER()
    {
        return new PAGENUMBERFunction();
    }


    /**
     * Codes 16435 and 1073741875. The stream is not read.
     */
    public IntRange createPAR(byte[] stream, int pos)
    {
        if (version == 5)
            return new PARFunctionV5();
        else
            return new PARFunction();
    }

    public IntRange createPAR()
    {
        return new PARFunction();
    }


    /**
     * Codes 16403 and 1073741843. The stream is not read.
     */
    public IntRange createPI(byte[] stream, int pos)
    {
        if (version == 5)
            return new PIFunctionV5();
        else
            return new PIFunction();
    }

    public IntRange createPI()
    {
        return new PIFunction();
    }


    /**
     * Codes 16513 and 1073741953. The stream and record start go to the constructor.
     */
    public IntRange createPLAYSOUND(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new PLAYSOUNDFunctionV5(stream, pos);
        else
            return new PLAYSOUNDFunction(stream, pos);
    }

    public IntRange createPLAYSOUND()
    {
        return new PLAYSOUNDFunction();
    }


    /**
     * Codes 16396 and 1073741836. The stream is not read.
     */
    public IntRange createPNTX(byte[] stream, int pos)
    {
        if (version == 5)
            return new PNTXFunctionV5();
        else
            return new PNTXFunction();
    }

    public IntRange createPNTX()
    {
        return new PNTXFunction();
    }


    /**
     * Codes 16397 and 1073741837. The stream is not read.
     */
    public IntRange createPNTY(byte[] stream, int pos)
    {
        if (version == 5)
            return new PNTYFunctionV5();
        else
            return new PNTYFunction();
    }

    public IntRange createPNTY()
    {
        return new PNTYFunction();
    }


    /**
     * Codes 16395 and 1073741835, just below PNTX and PNTY. The stream is not read.
     */
    public IntRange createPNT(byte[] stream, int pos)
    {
        if (version == 5)
            return new PNTFunctionV5();
        else
            return new PNTFunction();
    }

    public IntRange createPNT()
    {
        return new PNTFunction();
    }


    /**
     * Codes 16543 and 1073741983. The stream is passed to the constructor.
     */
    public IntRange createPOLYLINE(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new POLYLINEFunctionV5(stream, pos);
        else
            return new POLYLINEFunction(stream, pos);
    }

    /**
     * Unlike the other no-argument builders, this one passes constructor arguments: 9, the name
     * "POLYLINE", and 1073741983, the same code the default table stores for POLYLINE.
     */
    public IntRange createPOLYLINE()
    {
        return new POLYLINEFunction(9, "POLYLINE", 1073741983);
    }


    /**
     * Codes 16400 and 1073741840. The stream is not read.
     */
    public IntRange createPOW(byte[] stream, int pos)
    {
        if (version == 5)
            return new POWFunctionV5();
        else
            return new POWFunction();
    }

    public IntRange createPOW()
    {
        return new POWFunction();
    }


    /**
     * Codes 16594 and 1073742034. The stream is not read.
     */
    public IntRange createQUEUEMARKEREVENT(byte[] stream, int pos)
    {
        if (version == 5)
            return new QUEUEMARKEREVENTFunctionV5();
        else
            return new QUEUEMARKEREVENTFunction();
    }

    public IntRange createQUEUEMARKEREVENT()
    {
        return new QUEUEMARKEREVENTFunction();
    }


    /**
     * Codes 16404 and 1073741844. The stream is not read.
     */
    public IntRange createRAD(byte[] stream, int pos)
    {
        if (version == 5)
            return new RADFunctionV5();
        else
            return new RADFunction();
    }

    public IntRange createRAD()
    {
        return new RADFunction();
    }


    /**
     * Codes 16428 and 1073741868. The stream is not read.
     */
    public IntRange createRAND(byte[] stream, int pos)
    {
        if (version == 5)
            return new RANDFunctionV5();
        else
            return new RANDFunction();
    }

    public IntRange createRAND()
    {
        return new RANDFunction();
    }


    /**
     * Codes 16481 and 1073741921. The stream is not read.
     */
    public IntRange createRECTSECT(byte[] stream, int pos)
    {
        if (version == 5)
            return new RECTSECTFunctionV5();
        else
            return new RECTSECTFunction();
    }

    public IntRange createRECTSECT()
    {
        return new RECTSECTFunction();
    }


    /**
     * Codes 16517 and 1073741957. The stream is not read.
     */
    public IntRange createRED(byte[] stream, int pos)
    {
        if (version == 5)
            return new REDFunctionV5();
        else
            return new REDFunction();
    }

    public IntRange createRED()
    {
        return new REDFunction();
    }


    /**
     * Codes 16433 and 1073741873. The stream is not read.
     */
    public IntRange createREF(byte[] stream, int pos)
    {
        if (version == 5)
            return new REFFunctionV5();
        else
            return new REFFunction();
    }

    public IntRange createREF()
    {
        return new REFFunction();
    }


    /**
     * Codes 16590 and 1073742030. The stream is not read.
     */
    public IntRange createREPLACE(byte[] stream, int pos)
    {
        if (version == 5)
            return new REPLACEFunctionV5();
        else
            return new REPLACEFunction();
    }

    public IntRange createREPLACE()
    {
        return new REPLACEFunction();
    }


    /**
     * Codes 16591 and 1073742031. The stream is not read.
     */
    public IntRange createREPT(byte[] stream, int pos)
    {
        if (version == 5)
            return new REPTFunctionV5();
        else
            return new REPTFunction();
    }

    public IntRange createREPT()
    {
        return new REPTFunction();
    }


    /**
     * Codes 16599 and 1073742039. The stream is not read.
     */
    public IntRange createREWIDEN(byte[] stream, int pos)
    {
        if (version == 5)
            return new REWIDENFunctionV5();
        else
            return new REWIDENFunction();
    }

    public IntRange createREWIDEN()
    {
        return new REWIDENFunction();
    }


    /**
     * Codes 16515 and 1073741955. The stream is not read.
     */
    public IntRange createRGB(byte[] stream, int pos)
    {
        if (version == 5)
            return new RGBFunctionV5();
        else
            return new RGBFunction();
    }

    public IntRange createRGB()
    {
        return new RGBFunction();
    }


    /**
     * Codes 16592 and 1073742032. The stream and record start go to the constructor.
     */
    public IntRange createRIGHT(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new RIGHTFunctionV5(stream, pos);
        else
            return new RIGHTFunction(stream, pos);
    }

    public IntRange createRIGHT()
    {
        return new RIGHTFunction();
    }


    /**
     * Codes 16447 and 1073741887. The stream is not read.
     */
    public IntRange createROUND(byte[] stream, int pos)
    {
        if (version == 5)
            return new ROUNDFunctionV5();
        else
            return new ROUNDFunction();
    }

    public IntRange createROUND()
    {
        return new ROUNDFunction();
    }


    /**
     * Codes 16505 and 1073741945, well above RUNADDON's 16465 and 1073741905 despite the shared
     * name prefix. The stream is not read.
     */
    public IntRange createRUNADDONWARGS(byte[] stream, int pos)
    {
        if (version == 5)
            return new RUNADDONWARGSFunctionV5();
        else
            return new RUNADDONWARGSFunction();
    }

    public IntRange createRUNADDONWARGS()
    {
        return new RUNADDONWARGSFunction();
    }


    /**
     * Codes 16465 and 1073741905. The stream is not read.
     */
    public IntRange createRUNADDON(byte[] stream, int pos)
    {
        if (version == 5)
            return new RUNADDONFunctionV5();
        else
            return new RUNADDONFunction();
    }

    public IntRange createRUNADDON()
    {
        return new RUNADDONFunction();
    }


    /**
     * Codes 16583 and 1073742023. The stream is passed on, so a parse error propagates to the
     * caller.
     */
    public IntRange createRUNMACRO(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new RUNMACROFunctionV5(stream, pos);
        else
            return new RUNMACROFunction(stream, pos);
    }

    public IntRange createRUNMACRO()
    {
        return new RUNMACROFunction();
    }


    /**
     * Codes 16521 and 1073741961. The stream is not read.
     */
    public IntRange createSAT(byte[] stream, int pos)
    {
        if (version == 5)
            return new SATFunctionV5();
        else
            return new SATFunction();
    }

    public IntRange createSAT()
    {
        return new SATFunction();
    }


    /**
     * Codes 16529 and 1073741969. The stream and record start go to the constructor.
     */
    public IntRange createSECOND(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new SECONDFunctionV5(stream, pos);
        else
            return new SECONDFunction(stream, pos);
    }

    public IntRange createSECOND()
    {
        return new SECONDFunction();
    }


    /**
     * Codes 16602 and 1073742042. Unlike SETATREF and SETATREFEXPR, this builder ignores the
     * stream.
     */
    public IntRange createSETATREFEVAL(byte[] stream, int pos)
    {
        if (version == 5)
            return new SETATREFEVALFunctionV5();
        else
            return new SETATREFEVALFunction();
    }

    public IntRange createSETATREFEVAL()
    {
        return new SETATREFEVALFunction();
    }


    /**
     * Codes 16601 and 1073742041. The stream is passed on.
     */
    public IntRange createSETATREFEXPR(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new SETATREFEXPRFunctionV5(stream, pos);
        else
            return new SETATREFEXPRFunction(stream, pos);
    }

    public IntRange createSETATREFEXPR()
    {
        return new SETATREFEXPRFunction();
    }


    /**
     * Codes 16600 and 1073742040. The stream is passed on, so this method declares throws
     * Exception.
     */
    public IntRange createSETATREF(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new SETATREFFunctionV5(stream, pos);
        else
            return new SETATREFFunction(stream, pos);
    }

    public IntRange createSETATREF()
    {
        return new SETATREFFunction();
    }


    /**
     * Codes 16510 and 1073741950. The stream is not read.
     */
    public IntRange createSETF(byte[] stream, int pos)
    {
        if (version == 5)
            return new SETFFunctionV5();
        else
            return new SETFFunction();
    }

    public IntRange createSETF()
    {
        return new SETFFunction();
    }


    /**
     * Codes 16605 and 1073742045. The stream is not read.
     */
    public IntRange createSHADE(byte[] stream, int pos)
    {
        if (version == 5)
            return new SHADEFunctionV5();
        else
            return new SHADEFunction();
    }

    public IntRange createSHADE()
    {
        return new SHADEFunction();
    }


    /**
     * Codes 16581 and 1073742021. The stream and record start go to the constructor.
     */
    public IntRange createSHAPETEXT(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new SHAPETEXTFunctionV5(stream, pos);
        else
            return new SHAPETEXTFunction(stream, pos);
    }

    public IntRange createSHAPETEXT()
    {
        return new SHAPETEXTFunction();
    }


    /**
     * Codes 16475 and 1073741915. SIGN is one of the few single-argument math builders that passes
     * the stream on.
     */
    public IntRange createSIGN(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new SIGNFunctionV5(stream, pos);
        else
            return new SIGNFunction(stream, pos);
    }

    public IntRange createSIGN()
    {
        return new SIGNFunction();
    }


    /**
     * Codes 16423 and 1073741863. The stream is not read.
     */
    public IntRange createSINH(byte[] stream, int pos)
    {
        if (version == 5)
            return new SINHFunctionV5();
        else
            return new SINHFunction();
    }

    public IntRange createSINH()
    {
        return new SINHFunction();
    }


    /**
     * Codes 16422 and 1073741862. The stream is not read.
     */
    public IntRange createSIN(byte[] stream, int pos)
    {
        if (version == 5)
            return new SINFunctionV5();
        else
            return new SINFunction();
    }

    public IntRange createSIN()
    {
        return new SINFunction();
    }


    /**
     * Codes 16401 and 1073741841. The stream is not read.
     */
    public IntRange createSQRT(byte[] stream, int pos)
    {
        if (version == 5)
            return new SQRTFunctionV5();
        else
            return new SQRTFunction();
    }

    public IntRange createSQRT()
    {
        return new SQRTFunction();
    }


    /**
     * Codes 16580 and 1073742020. Unlike STRSAME, one code below, this builder ignores the stream.
     */
    public IntRange createSTRSAMEEX(byte[] stream, int pos)
    {
        if (version == 5)
            return new STRSAMEEXFunctionV5();
        else
            return new STRSAMEEXFunction();
    }

    public IntRange createSTRSAMEEX()
    {
        return new STRSAMEEXFunction();
    }


    /**
     * Codes 16579 and 1073742019. The stream is passed on.
     */
    public IntRange createSTRSAME(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new STRSAMEFunctionV5(stream, pos);
        else
            return new STRSAMEFunction(stream, pos);
    }

    public IntRange createSTRSAME()
    {
        return new STRSAMEFunction();
    }


    /**
     * Codes 16560 and 1073742000. The stream is not read.
     */
    public IntRange createSUBJECT(byte[] stream, int pos)
    {
        if (version == 5)
            return new SUBJECTFunctionV5();
        else
            return new SUBJECTFunction();
    }

    public IntRange createSUBJECT()
    {
        return new SUBJECTFunction();
    }


    /**
     * Codes 16596 and 1073742036. The stream and record start go to the constructor.
     */
    public IntRange createSUBSTITUTE(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new SUBSTITUTEFunctionV5(stream, pos);
        else
            return new SUBSTITUTEFunction(stream, pos);
    }

    public IntRange createSUBSTITUTE()
    {
        return new SUBSTITUTEFunction();
    }


    /**
     * Codes 16392 and 1073741832, the first case in each switch. The stream is passed on, so
     * failures propagate to the caller.
     */
    public IntRange createSUM(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new SUMFunctionV5(stream, pos);
        else
            return new SUMFunction(stream, pos);
    }

    /**
     * Builds SUMFunction without a record. createFuncOptArgs calls it for the name SUM.
     */
    public IntRange createSUM()
    {
        return new SUMFunction();
    }


    /**
     * Codes 16425 and 1073741865. The stream is not read.
     */
    public IntRange createTANH(byte[] stream, int pos)
    {
        if (version == 5)
            return new TANHFunctionV5();
        else
            return new TANHFunction();
    }

    public IntRange createTANH()
    {
        return new TANHFunction();
    }


    /**
     * Codes 16424 and 1073741864. The stream is not read.
     */
    public IntRange createTAN(byte[] stream, int pos)
    {
        if (version == 5)
            return new TANFunctionV5();
        else
            return new TANFunction();
    }

    public IntRange createTAN()
    {
        return new TANFunction();
    }


    /**
     * Codes 16430 and 1073741870. Unlike TEXTWIDTH, one code below, this builder ignores the
     * stream.
     */
    public IntRange createTEXTHEIGHT(byte[] stream, int pos)
    {
        if (version == 5)
            return new TEXTHEIGHTFunctionV5();
        else
            return new TEXTHEIGHTFunction();
    }

    public IntRange createTEXTHEIGHT()
    {
        return new TEXTHEIGHTFunction();
    }


    /**
     * Codes 16429 and 1073741869. The stream is passed on.
     */
    public IntRange createTEXTWIDTH(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new TEXTWIDTHFunctionV5(stream, pos);
        else
            return new TEXTWIDTHFunction(stream, pos);
    }

    public IntRange createTEXTWIDTH()
    {
        return new TEXTWIDTHFunction();
    }


    /**
     * Codes 16525 and 1073741965. The stream and record start go to the constructor.
     */
    public IntRange createTIMEVALUE(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new TIMEVALUEFunctionV5(stream, pos);
        else
            return new TIMEVALUEFunction(stream, pos);
    }

    public IntRange createTIMEVALUE()
    {
        return new TIMEVALUEFunction();
    }


    /**
     * Codes 16443 and 1073741883. The stream is not read.
     */
    public IntRange createTIME(byte[] stream, int pos)
    {
        if (version == 5)
            return new TIMEFunctionV5();
        else
            return new TIMEFunction();
    }

    public IntRange createTIME()
    {
        return new TIMEFunction();
    }


    /**
     * Codes 16604 and 1073742044. The stream is not read; this is a local builder between codes
     * served by FunctionsFactory_12.
     */
    public IntRange createTINT(byte[] stream, int pos)
    {
        if (version == 5)
            return new TINTFunctionV5();
        else
            return new TINTFunction();
    }

    public IntRange createTINT()
    {
        return new TINTFunction();
    }


    /**
     * Codes 16561 and 1073742001. The stream is not read.
     */
    public IntRange createTITLE(byte[] stream, int pos)
    {
        if (version == 5)
            return new TITLEFunctionV5();
        else
            return new TITLEFunction();
    }

    public IntRange createTITLE()
    {
        return new TITLEFunction();
    }


    /**
     * Codes 16593 and 1073742033. The stream is not read.
     */
    public IntRange createTRIM(byte[] stream, int pos)
    {
        if (version == 5)
            return new TRIMFunctionV5();
        else
            return new TRIMFunction();
    }

    public IntRange createTRIM()
    {
        return new TRIMFunction();
    }


    /**
     * Codes 16448 and 1073741888. The stream is not read.
     */
    public IntRange createTRUNC(byte[] stream, int pos)
    {
        if (version == 5)
            return new TRUNCFunctionV5();
        else
            return new TRUNCFunction();
    }

    public IntRange createTRUNC()
    {
        return new TRUNCFunction();
    }


    /**
     * Codes 16575 and 1073742015. The stream is passed on.
     */
    public IntRange createTYPEDESC(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new TYPEDESCFunctionV5(stream, pos);
        else
            return new TYPEDESCFunction(stream, pos);
    }

    public IntRange createTYPEDESC()
    {
        return new TYPEDESCFunction();
    }


    /**
     * Codes 16574 and 1073742014. The stream and record start go to the constructor.
     */
    public IntRange createTYPE(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new TYPEFunctionV5(stream, pos);
        else
            return new TYPEFunction(stream, pos);
    }

    public IntRange createTYPE()
    {
        return new TYPEFunction();
    }


    /**
     * Codes 16598 and 1073742038. The stream is not read.
     */
    public IntRange createUNICHAR(byte[] stream, int pos)
    {
        if (version == 5)
            return new UNICHARFunctionV5();
        else
            return new UNICHARFunction();
    }

    public IntRange createUNICHAR()
    {
        return new UNICHARFunction();
    }


    /**
     * Codes 16536 and 1073741976. The stream is not read.
     */
    public IntRange createUPPER(byte[] stream, int pos)
    {
        if (version == 5)
            return new UPPERFunctionV5();
        else
            return new UPPERFunction();
    }

    public IntRange createUPPER()
    {
        return new UPPERFunction();
    }


    /**
     * Codes 16484 and 1073741924. The stream is not read.
     */
    public IntRange createUSERUI(byte[] stream, int pos)
    {
        if (version == 5)
            return new USERUIFunctionV5();
        else
            return new USERUIFunction();
    }

    public IntRange createUSERUI()
    {
        return new USERUIFunction();
    }


    /**
     * Codes 16523 and 1073741963. The stream is passed on.
     */
    public IntRange createUSE(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new USEFunctionV5(stream, pos);
        else
            return new USEFunction(stream, pos);
    }

    public IntRange createUSE()
    {
        return new USEFunction();
    }


    /**
     * Codes 16533 and 1073741973. The stream and record start go to the constructor.
     */
    public IntRange createWEEKDAY(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new WEEKDAYFunctionV5(stream, pos);
        else
            return new WEEKDAYFunction(stream, pos);
    }

    public IntRange createWEEKDAY()
    {
        return new WEEKDAYFunction();
    }


    /**
     * Codes 16530 and 1073741970. The stream is passed on.
     */
    public IntRange createYEAR(byte[] stream, int pos) throws Exception
    {
        if (version == 5)
            return new YEARFunctionV5(stream, pos);
        else
            return new YEARFunction(stream, pos);
    }

    public IntRange createYEAR()
    {
        return new YEARFunction();
    }


    /**
     * Codes 16499 and 1073741939. The method name keeps the leading underscore of "_XFTRIGGER",
     * but the class names drop it. The stream is not read.
     */
    public IntRange create_XFTRIGGER(byte[] stream, int pos)
    {
        if (version == 5)
            return new XFTRIGGERFunctionV5();
        else
            return new XFTRIGGERFunction();
    }

    public IntRange create_XFTRIGGER()
    {
        return new XFTRIGGERFunction();
    }


    /**
     * Codes 16496 and 1073741936. Here too the method keeps the underscore and the classes drop
     * it. The stream is not read.
     */
    public IntRange create_WALKGLUE(byte[] stream, int pos)
    {
        if (version == 5)
            return new WALKGLUEFunctionV5();
        else
            return new WALKGLUEFunction();
    }

    public IntRange create_WALKGLUE()
    {
        return new WALKGLUEFunction();
    }


    /**
     * Codes 16446 and 1073741886, stored under "_MOD". The classes are MODFunctionV5 and
     * MODFunction, which are distinct from the MODULUS classes.
     */
    public IntRange create_MOD(byte[] stream, int pos)
    {
        if (version == 5)
            return new MODFunctionV5();
        else
            return new MODFunction();
    }

    public IntRange create_MOD()
    {
        return new MODFunction();
    }


    /**
     * Codes 16434 and 1073741874. The stream is not read.
     */
    public IntRange create_MARKER(byte[] stream, int pos)
    {
        if (version == 5)
            return new MARKERFunctionV5();
        else
            return new MARKERFunction();
    }

    public IntRange create_MARKER()
    {
        return new MARKERFunction();
    }


    /**
     * Codes 16436 and 1073741876. The stream is not read.
     */
    public IntRange create_ELLIPSE_THETA(byte[] stream, int pos)
    {
        if (version == 5)
            return new ELLIPSE_THETAFunctionV5();
        else
            return new ELLIPSE_THETAFunction();
    }

    public IntRange create_ELLIPSE_THETA()
    {
        return new ELLIPSE_THETAFunction();
    }


    /**
     * Codes 16437 and 1073741877. The stream is not read.
     */
    public IntRange create_ELLIPSE_ECC(byte[] stream, int pos)
    {
        if (version == 5)
            return new ELLIPSE_ECCFunctionV5();
        else
            return new ELLIPSE_ECCFunction();
    }

    public IntRange create_ELLIPSE_ECC()
    {
        return new ELLIPSE_ECCFunction();
    }


    /**
     * Codes 16494 and 1073741934. The stream is not read.
     */
    public IntRange create_UCON_BEGTYP(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_BEGTYPFunctionV5();
        else
            return new UCON_BEGTYPFunction();
    }

    public IntRange create_UCON_BEGTYP()
    {
        return new UCON_BEGTYPFunction();
    }


    /**
     * Codes 16495 and 1073741935. The stream is not read.
     */
    public IntRange create_UCON_ENDTYP(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_ENDTYPFunctionV5();
        else
            return new UCON_ENDTYPFunction();
    }

    public IntRange create_UCON_ENDTYP()
    {
        return new UCON_ENDTYPFunction();
    }


    /**
     * Codes 16504 and 1073741944, set apart from the other _UCON_ type codes at 16494 and 16495.
     * The stream is not read.
     */
    public IntRange create_UCON_GEOTYP(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_GEOTYPFunctionV5();
        else
            return new UCON_GEOTYPFunction();
    }

    public IntRange create_UCON_GEOTYP()
    {
        return new UCON_GEOTYPFunction();
    }


    /**
     * Codes 16493 and 1073741933. The stream is not read.
     */
    public IntRange create_UCON_SIMPLE(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_SIMPLEFunctionV5();
        else
            return new UCON_SIMPLEFunction();
    }

    public IntRange create_UCON_SIMPLE()
    {
        return new UCON_SIMPLEFunction();
    }


    /**
     * Codes 16489 and 1073741929. The stream is not read.
     */
    public IntRange create_UCON_X1(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_X1FunctionV5();
        else
            return new UCON_X1Function();
    }

    public IntRange create_UCON_X1()
    {
        return new UCON_X1Function();
    }


    /**
     * Codes 16491 and 1073741931. The stream is not read.
     */
    public IntRange create_UCON_Y1(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_Y1FunctionV5();
        else
            return new UCON_Y1Function();
    }

    public IntRange create_UCON_Y1()
    {
        return new UCON_Y1Function();
    }


    /**
     * Codes 16485 and 1073741925, the lowest of the _UCON_ codes. The stream is not read.
     */
    public IntRange create_UCON_C1(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_C1FunctionV5();
        else
            return new UCON_C1Function();
    }

    public IntRange create_UCON_C1()
    {
        return new UCON_C1Function();
    }


    /**
     * Codes 16487 and 1073741927. The stream is not read.
     */
    public IntRange create_UCON_D1(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_D1FunctionV5();
        else
            return new UCON_D1Function();
    }

    public IntRange create_UCON_D1()
    {
        return new UCON_D1Function();
    }


    /**
     * Codes 16490 and 1073741930. The stream is not read.
     */
    public IntRange create_UCON_X2(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_X2FunctionV5();
        else
            return new UCON_X2Function();
    }

    public IntRange create_UCON_X2()
    {
        return new UCON_X2Function();
    }


    /**
     * Codes 16492 and 1073741932. The stream is not read.
     */
    public IntRange create_UCON_Y2(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_Y2FunctionV5();
        else
            return new UCON_Y2Function();
    }

    public IntRange create_UCON_Y2()
    {
        return new UCON_Y2Function();
    }


    /**
     * Codes 16486 and 1073741926. The stream is not read.
     */
    public IntRange create_UCON_C2(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_C2FunctionV5();
        else
            return new UCON_C2Function();
    }

    public IntRange create_UCON_C2()
    {
        return new UCON_C2Function();
    }


    /**
     * Codes 16488 and 1073741928. The stream is not read.
     */
    public IntRange create_UCON_D2(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_D2FunctionV5();
        else
            return new UCON_D2Function();
    }

    public IntRange create_UCON_D2()
    {
        return new UCON_D2Function();
    }


    /**
     * Codes 16502 and 1073741942, in the separate third group. The stream is not read.
     */
    public IntRange create_UCON_X3(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_X3FunctionV5();
        else
            return new UCON_X3Function();
    }

    public IntRange create_UCON_X3()
    {
        return new UCON_X3Function();
    }


    /**
     * Codes 16503 and 1073741943. The stream is not read.
     */
    public IntRange create_UCON_Y3(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_Y3FunctionV5();
        else
            return new UCON_Y3Function();
    }

    public IntRange create_UCON_Y3()
    {
        return new UCON_Y3Function();
    }


    /**
     * Codes 16500 and 1073741940, the lowest code in the third _UCON_ group. The stream is not
     * read.
     */
    public IntRange create_UCON_C3(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_C3FunctionV5();
        else
            return new UCON_C3Function();
    }

    public IntRange create_UCON_C3()
    {
        return new UCON_C3Function();
    }


    /**
     * Codes 16501 and 1073741941, the last entry in both name tables. The stream is not read.
     */
    public IntRange create_UCON_D3(byte[] stream, int pos)
    {
        if (version == 5)
            return new UCON_D3FunctionV5();
        else
            return new UCON_D3Function();
    }

    /**
     * Like the other no-argument forms, this builds the default class, here UCON_D3Function,
     * whatever the version.
     */
    public IntRange create_UCON_D3()
    {
        return new UCON_D3Function();
    }
}
