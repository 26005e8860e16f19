package com.aspose.diagram;

/**
 * Both constructors tag the record with the name PLAYSOUND and the code 16513.
 */
class PlaySoundRecord2 extends ConstantWithDataBase
{
    public PlaySoundRecord2(byte data[], int cont)
    {
        super(data, cont, "PLAYSOUND", 16513);
    }

    public PlaySoundRecord2()
    {
        super("PLAYSOUND", 16513);
    }
}
