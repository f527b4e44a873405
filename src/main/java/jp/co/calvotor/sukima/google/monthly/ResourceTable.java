/*
 * Maps the game's symbolic resource numbers to Android raw resources and to display strings, as
 * one table of int constants that any implementing class can use by bare name. IDP_ and IDM_
 * constants share one numbering from 1 to 321 and index RESOURCE_ID, which initResourceId fills
 * once with R.raw ids for images and sounds. IDS_ constants use a second numbering from 1 to 352
 * and index the m_str array, whose slot 0 is filler so that each constant equals the position of
 * its text. The two numberings overlap, so the same int can mean an image, a sound or a string
 * depending on which array it indexes.
 */
package jp.co.calvotor.sukima.google.monthly;

/**
 * Declares no abstract methods; every member is a constant, a static field or the static helper
 * below, so implementing it only brings the names into scope. A class that implements this
 * interface can write IDS_YES or RESOURCE_ID without the ResourceTable prefix, while other code
 * uses ResourceTable.IDS_YES. Every field declared in an interface is public, static and final
 * whether or not the modifiers are written, which holds for m_str as well even though it carries
 * none.
 */
public interface ResourceTable {
    
    /**
     * Image numbers start at 1, not 0, so slot 0 of RESOURCE_ID is never assigned and stays 0. The
     * IDP_ values from 1 to 257 run without gaps across every group below, so a member of a group
     * can be reached by adding an offset to the group's first constant, as the group comments
     * show.
     */
    public static final int IDP_SYS_00           = 1;
    public static final int IDP_SYS_01           = 2;
    public static final int IDP_SYS_02           = 3;
    public static final int IDP_SYS_03           = 4;
    /**
     * Two icon ids, 5 and 6; the digits in the names are part of the names as they stand, and
     * RESOURCE_ID links them to icon_240_00 and icon_240_01.
     */
    public static final int IDP_ICON240_00       = 5;
    public static final int IDP_ICON240_01       = 6;
    /**
     * Maps to R.raw.icon_trial in RESOURCE_ID; at 7 it directly follows the icon pair, so
     * IDP_ICON240_00 + 2 also reaches it, and one more step lands on the first background id.
     */
    public static final int IDP_ICON_TRIAL       = 7;                   //TRIAL用アイコン
    /**
     * Seventeen background ids, 8 through 24; IDP_BG_00 + n gives background n for n from 0 to 16,
     * for example IDP_BG_00 + 10 = 18 = IDP_BG_10. Every one of them is filled in RESOURCE_ID with
     * the bg_ file of the same number, so none reads back as 0.
     */
    public static final int IDP_BG_00            = 8;
    public static final int IDP_BG_01            = 9;
    public static final int IDP_BG_02            = 10;
    public static final int IDP_BG_03            = 11;
    public static final int IDP_BG_04            = 12;
    public static final int IDP_BG_05            = 13;
    public static final int IDP_BG_06            = 14;
    public static final int IDP_BG_07            = 15;
    public static final int IDP_BG_08            = 16;
    public static final int IDP_BG_09            = 17;
    public static final int IDP_BG_10            = 18;
    public static final int IDP_BG_11            = 19;
    public static final int IDP_BG_12            = 20;
    public static final int IDP_BG_13            = 21;
    public static final int IDP_BG_14            = 22;
    public static final int IDP_BG_15            = 23;
    public static final int IDP_BG_16            = 24;
    /**
     * Twenty-three ids from 25 to 47 follow the last background with no gap; IDP_SBG_00 + n equals
     * IDP_SBG_n for n up to 22, for example 25 + 22 = 47. Going one past IDP_SBG_22 lands on
     * IDP_ST00_00 (48), not on another entry of this group.
     */
    public static final int IDP_SBG_00           = 25;
    public static final int IDP_SBG_01           = 26;
    public static final int IDP_SBG_02           = 27;
    public static final int IDP_SBG_03           = 28;
    public static final int IDP_SBG_04           = 29;
    public static final int IDP_SBG_05           = 30;
    public static final int IDP_SBG_06           = 31;
    public static final int IDP_SBG_07           = 32;
    public static final int IDP_SBG_08           = 33;
    public static final int IDP_SBG_09           = 34;
    public static final int IDP_SBG_10           = 35;
    public static final int IDP_SBG_11           = 36;
    public static final int IDP_SBG_12           = 37;
    public static final int IDP_SBG_13           = 38;
    public static final int IDP_SBG_14           = 39;
    public static final int IDP_SBG_15           = 40;
    public static final int IDP_SBG_16           = 41;
    public static final int IDP_SBG_17           = 42;
    public static final int IDP_SBG_18           = 43;
    public static final int IDP_SBG_19           = 44;
    public static final int IDP_SBG_20           = 45;
    public static final int IDP_SBG_21           = 46;
    public static final int IDP_SBG_22           = 47;
    /**
     * The ST ids form 25 groups of five, from IDP_ST00_00 = 48 to IDP_ST24_04 = 172, so the id for
     * group g and index k is 48 + 5 * g + k. Worked example: group 7, index 3 gives 48 + 35 + 3 =
     * 86, which is IDP_ST07_03. Every group declares five constants even where RESOURCE_ID fills
     * fewer; the initializer below shows which slots receive a file.
     */
    public static final int IDP_ST00_00          = 48;
    public static final int IDP_ST00_01          = 49;
    public static final int IDP_ST00_02          = 50;
    public static final int IDP_ST00_03          = 51;
    public static final int IDP_ST00_04          = 52;
    public static final int IDP_ST01_00          = 53;
    public static final int IDP_ST01_01          = 54;
    public static final int IDP_ST01_02          = 55;
    public static final int IDP_ST01_03          = 56;
    public static final int IDP_ST01_04          = 57;
    /**
     * Group 2 ends at 62 and group 3 begins at 63, which is 48 + 5 * 3; the stride of 5 holds for
     * every group down to ST24, so changing the size of one group would shift the values of every
     * later group and of the EV block after it.
     */
    public static final int IDP_ST02_00          = 58;
    public static final int IDP_ST02_01          = 59;
    public static final int IDP_ST02_02          = 60;
    public static final int IDP_ST02_03          = 61;
    public static final int IDP_ST02_04          = 62;
    public static final int IDP_ST03_00          = 63;
    public static final int IDP_ST03_01          = 64;
    public static final int IDP_ST03_02          = 65;
    public static final int IDP_ST03_03          = 66;
    public static final int IDP_ST03_04          = 67;
    public static final int IDP_ST04_00          = 68;
    public static final int IDP_ST04_01          = 69;
    public static final int IDP_ST04_02          = 70;
    public static final int IDP_ST04_03          = 71;
    public static final int IDP_ST04_04          = 72;
    public static final int IDP_ST05_00          = 73;
    public static final int IDP_ST05_01          = 74;
    public static final int IDP_ST05_02          = 75;
    public static final int IDP_ST05_03          = 76;
    public static final int IDP_ST05_04          = 77;
    public static final int IDP_ST06_00          = 78;
    public static final int IDP_ST06_01          = 79;
    public static final int IDP_ST06_02          = 80;
    public static final int IDP_ST06_03          = 81;
    public static final int IDP_ST06_04          = 82;
    public static final int IDP_ST07_00          = 83;
    public static final int IDP_ST07_01          = 84;
    public static final int IDP_ST07_02          = 85;
    public static final int IDP_ST07_03          = 86;
    public static final int IDP_ST07_04          = 87;
    public static final int IDP_ST08_00          = 88;
    public static final int IDP_ST08_01          = 89;
    public static final int IDP_ST08_02          = 90;
    public static final int IDP_ST08_03          = 91;
    public static final int IDP_ST08_04          = 92;
    public static final int IDP_ST09_00          = 93;
    public static final int IDP_ST09_01          = 94;
    public static final int IDP_ST09_02          = 95;
    public static final int IDP_ST09_03          = 96;
    public static final int IDP_ST09_04          = 97;
    public static final int IDP_ST10_00          = 98;
    public static final int IDP_ST10_01          = 99;
    public static final int IDP_ST10_02          = 100;
    public static final int IDP_ST10_03          = 101;
    public static final int IDP_ST10_04          = 102;
    public static final int IDP_ST11_00          = 103;
    public static final int IDP_ST11_01          = 104;
    public static final int IDP_ST11_02          = 105;
    public static final int IDP_ST11_03          = 106;
    public static final int IDP_ST11_04          = 107;
    public static final int IDP_ST12_00          = 108;
    public static final int IDP_ST12_01          = 109;
    public static final int IDP_ST12_02          = 110;
    public static final int IDP_ST12_03          = 111;
    public static final int IDP_ST12_04          = 112;
    public static final int IDP_ST13_00          = 113;
    public static final int IDP_ST13_01          = 114;
    public static final int IDP_ST13_02          = 115;
    public static final int IDP_ST13_03          = 116;
    public static final int IDP_ST13_04          = 117;
    public static final int IDP_ST14_00          = 118;
    public static final int IDP_ST14_01          = 119;
    public static final int IDP_ST14_02          = 120;
    public static final int IDP_ST14_03          = 121;
    public static final int IDP_ST14_04          = 122;
    /**
     * Group 15 starts at 48 + 5 * 15 = 123; it is one of the groups that get four files in
     * RESOURCE_ID (_00 to _03), so IDP_ST15_04 = 127 reads back as 0.
     */
    public static final int IDP_ST15_00          = 123;
    public static final int IDP_ST15_01          = 124;
    public static final int IDP_ST15_02          = 125;
    public static final int IDP_ST15_03          = 126;
    public static final int IDP_ST15_04          = 127;
    public static final int IDP_ST16_00          = 128;
    public static final int IDP_ST16_01          = 129;
    public static final int IDP_ST16_02          = 130;
    public static final int IDP_ST16_03          = 131;
    public static final int IDP_ST16_04          = 132;
    public static final int IDP_ST17_00          = 133;
    public static final int IDP_ST17_01          = 134;
    public static final int IDP_ST17_02          = 135;
    public static final int IDP_ST17_03          = 136;
    public static final int IDP_ST17_04          = 137;
    public static final int IDP_ST18_00          = 138;
    public static final int IDP_ST18_01          = 139;
    public static final int IDP_ST18_02          = 140;
    public static final int IDP_ST18_03          = 141;
    public static final int IDP_ST18_04          = 142;
    public static final int IDP_ST19_00          = 143;
    public static final int IDP_ST19_01          = 144;
    public static final int IDP_ST19_02          = 145;
    public static final int IDP_ST19_03          = 146;
    public static final int IDP_ST19_04          = 147;
    public static final int IDP_ST20_00          = 148;
    public static final int IDP_ST20_01          = 149;
    public static final int IDP_ST20_02          = 150;
    public static final int IDP_ST20_03          = 151;
    public static final int IDP_ST20_04          = 152;
    public static final int IDP_ST21_00          = 153;
    public static final int IDP_ST21_01          = 154;
    public static final int IDP_ST21_02          = 155;
    public static final int IDP_ST21_03          = 156;
    public static final int IDP_ST21_04          = 157;
    public static final int IDP_ST22_00          = 158;
    public static final int IDP_ST22_01          = 159;
    public static final int IDP_ST22_02          = 160;
    public static final int IDP_ST22_03          = 161;
    public static final int IDP_ST22_04          = 162;
    public static final int IDP_ST23_00          = 163;
    public static final int IDP_ST23_01          = 164;
    public static final int IDP_ST23_02          = 165;
    public static final int IDP_ST23_03          = 166;
    public static final int IDP_ST23_04          = 167;
    /**
     * Last ST group, 168 to 172; IDP_ST24_04 = 172 is the top of the ST range and the next value,
     * 173, starts the EV block.
     */
    public static final int IDP_ST24_00          = 168;
    public static final int IDP_ST24_01          = 169;
    public static final int IDP_ST24_02          = 170;
    public static final int IDP_ST24_03          = 171;
    public static final int IDP_ST24_04          = 172;
    /**
     * Thirteen EV ids, 173 to 185, one per number 00 to 12, so IDP_EV_00 + n equals IDP_EV_n. The
     * EV images with a second number are not placed here but after the SH block (249 to 257), so
     * IDP_EV_08 + 1 = 182 is IDP_EV_09, not IDP_EV_08_01.
     */
    public static final int IDP_EV_00            = 173;
    public static final int IDP_EV_01            = 174;
    public static final int IDP_EV_02            = 175;
    public static final int IDP_EV_03            = 176;
    public static final int IDP_EV_04            = 177;
    public static final int IDP_EV_05            = 178;
    public static final int IDP_EV_06            = 179;
    public static final int IDP_EV_07            = 180;
    public static final int IDP_EV_08            = 181;
    public static final int IDP_EV_09            = 182;
    public static final int IDP_EV_10            = 183;
    public static final int IDP_EV_11            = 184;
    public static final int IDP_EV_12            = 185;
    /**
     * Forty-five CT ids, 186 to 230, with IDP_CT_n = 186 + n for n from 0 to 44; for example
     * IDP_CT_30 = 216. Three of them, numbers 08, 19 and 36, receive no file in RESOURCE_ID and
     * read back as 0.
     */
    public static final int IDP_CT_00            = 186;
    public static final int IDP_CT_01            = 187;
    public static final int IDP_CT_02            = 188;
    public static final int IDP_CT_03            = 189;
    public static final int IDP_CT_04            = 190;
    public static final int IDP_CT_05            = 191;
    public static final int IDP_CT_06            = 192;
    public static final int IDP_CT_07            = 193;
    public static final int IDP_CT_08            = 194;
    public static final int IDP_CT_09            = 195;
    public static final int IDP_CT_10            = 196;
    public static final int IDP_CT_11            = 197;
    public static final int IDP_CT_12            = 198;
    public static final int IDP_CT_13            = 199;
    public static final int IDP_CT_14            = 200;
    public static final int IDP_CT_15            = 201;
    public static final int IDP_CT_16            = 202;
    public static final int IDP_CT_17            = 203;
    public static final int IDP_CT_18            = 204;
    public static final int IDP_CT_19            = 205;
    public static final int IDP_CT_20            = 206;
    public static final int IDP_CT_21            = 207;
    public static final int IDP_CT_22            = 208;
    public static final int IDP_CT_23            = 209;
    public static final int IDP_CT_24            = 210;
    public static final int IDP_CT_25            = 211;
    public static final int IDP_CT_26            = 212;
    public static final int IDP_CT_27            = 213;
    public static final int IDP_CT_28            = 214;
    public static final int IDP_CT_29            = 215;
    public static final int IDP_CT_30            = 216;
    public static final int IDP_CT_31            = 217;
    public static final int IDP_CT_32            = 218;
    public static final int IDP_CT_33            = 219;
    public static final int IDP_CT_34            = 220;
    public static final int IDP_CT_35            = 221;
    public static final int IDP_CT_36            = 222;
    public static final int IDP_CT_37            = 223;
    public static final int IDP_CT_38            = 224;
    public static final int IDP_CT_39            = 225;
    public static final int IDP_CT_40            = 226;
    public static final int IDP_CT_41            = 227;
    public static final int IDP_CT_42            = 228;
    public static final int IDP_CT_43            = 229;
    public static final int IDP_CT_44            = 230;
    /**
     * Four MAINCUT ids, 231 to 234, followed directly by seven MOBCUT ids, 235 to 241; both blocks
     * map one to one onto maincut_ and mobcut_ files of the same number in RESOURCE_ID.
     */
    public static final int IDP_MAINCUT_00       = 231;
    public static final int IDP_MAINCUT_01       = 232;
    public static final int IDP_MAINCUT_02       = 233;
    public static final int IDP_MAINCUT_03       = 234;
    public static final int IDP_MOBCUT_00        = 235;
    public static final int IDP_MOBCUT_01        = 236;
    public static final int IDP_MOBCUT_02        = 237;
    public static final int IDP_MOBCUT_03        = 238;
    public static final int IDP_MOBCUT_04        = 239;
    public static final int IDP_MOBCUT_05        = 240;
    public static final int IDP_MOBCUT_06        = 241;
    /**
     * Seven SH ids, 242 to 248; in RESOURCE_ID they map to files named shadow_00 to shadow_06, so
     * the raw file name does not repeat the SH prefix.
     */
    public static final int IDP_SH_00            = 242;
    public static final int IDP_SH_01            = 243;
    public static final int IDP_SH_02            = 244;
    public static final int IDP_SH_03            = 245;
    public static final int IDP_SH_04            = 246;
    public static final int IDP_SH_05            = 247;
    public static final int IDP_SH_06            = 248;
    /**
     * Nine secondary EV ids, 249 to 257, grouped by base number: five for 08, one for 09, one for
     * 11 and two for 12. They map to ev_NN_MM files, while each base IDP_EV_NN id maps to the
     * ev_NN_00 file, so the files ev_08_00 to ev_08_05 are spread over id 181 and ids 249 to 253.
     */
    public static final int IDP_EV_08_01         = 249;
    public static final int IDP_EV_08_02         = 250;
    public static final int IDP_EV_08_03         = 251;
    public static final int IDP_EV_08_04         = 252;
    public static final int IDP_EV_08_05         = 253;
    public static final int IDP_EV_09_01         = 254;
    public static final int IDP_EV_11_01         = 255;
    public static final int IDP_EV_12_01         = 256;
    /**
     * 257 is the last id of the first image run; the sound ids continue the same numbering at 258,
     * so RESOURCE_ID holds images and audio in one array.
     */
    public static final int IDP_EV_12_02         = 257;
    
    /**
     * Thirteen music ids, 258 to 270, with IDM_BGM00 + n = IDM_BGMnn; for example 258 + 12 = 270.
     * They share RESOURCE_ID with the images, so an IDM_ value used where an image id is expected
     * still indexes a filled slot and yields the raw id of an audio file.
     */
    public static final int IDM_BGM00            = 258;                 //BGM
    public static final int IDM_BGM01            = 259;
    public static final int IDM_BGM02            = 260;
    public static final int IDM_BGM03            = 261;
    public static final int IDM_BGM04            = 262;
    public static final int IDM_BGM05            = 263;
    public static final int IDM_BGM06            = 264;
    public static final int IDM_BGM07            = 265;
    public static final int IDM_BGM08            = 266;
    public static final int IDM_BGM09            = 267;
    public static final int IDM_BGM10            = 268;
    public static final int IDM_BGM11            = 269;
    public static final int IDM_BGM12            = 270;
    
    /**
     * Thirty-eight sound-effect ids, 271 to 308; IDM_SE00 + n equals IDM_SEnn for n from 0 to 37,
     * for example 271 + 20 = 291 = IDM_SE20.
     */
    public static final int IDM_SE00             = 271;                 //SE
    public static final int IDM_SE01             = 272;
    public static final int IDM_SE02             = 273;
    public static final int IDM_SE03             = 274;
    public static final int IDM_SE04             = 275;
    public static final int IDM_SE05             = 276;
    public static final int IDM_SE06             = 277;
    public static final int IDM_SE07             = 278;
    public static final int IDM_SE08             = 279;
    public static final int IDM_SE09             = 280;
    public static final int IDM_SE10             = 281;
    public static final int IDM_SE11             = 282;
    public static final int IDM_SE12             = 283;
    public static final int IDM_SE13             = 284;
    public static final int IDM_SE14             = 285;
    public static final int IDM_SE15             = 286;
    public static final int IDM_SE16             = 287;
    public static final int IDM_SE17             = 288;
    public static final int IDM_SE18             = 289;
    public static final int IDM_SE19             = 290;
    public static final int IDM_SE20             = 291;
    public static final int IDM_SE21             = 292;
    public static final int IDM_SE22             = 293;
    public static final int IDM_SE23             = 294;
    public static final int IDM_SE24             = 295;
    public static final int IDM_SE25             = 296;
    public static final int IDM_SE26             = 297;
    public static final int IDM_SE27             = 298;
    public static final int IDM_SE28             = 299;
    public static final int IDM_SE29             = 300;
    public static final int IDM_SE30             = 301;
    public static final int IDM_SE31             = 302;
    public static final int IDM_SE32             = 303;
    public static final int IDM_SE33             = 304;
    public static final int IDM_SE34             = 305;
    public static final int IDM_SE35             = 306;
    public static final int IDM_SE36             = 307;
    public static final int IDM_SE37             = 308;
    
    /**
     * A second block of image ids resumes at 309, right after IDM_SE37, so these images sit above
     * the sound ids in RESOURCE_ID. The values run 309 to 319 without gaps even though the names
     * skip from _07 to _09, and IDP_SYS_04 is 310, not IDP_SYS_03 + 1 = 5; no arithmetic connects
     * this block to the one at 1 to 4.
     */
    public static final int IDP_SYS02_00         = 309;
    public static final int IDP_SYS_04           = 310;
    public static final int IDP_SYS_05           = 311;
    public static final int IDP_SYS_06           = 312;
    public static final int IDP_SYS_07           = 313;
    public static final int IDP_SYS_09           = 314;
    public static final int IDP_SYS_10           = 315;
    public static final int IDP_SYS_11           = 316;
    public static final int IDP_SYS_12           = 317;
    public static final int IDP_SYS_13           = 318;
    public static final int IDP_SEGA             = 319;
    
    /**
     * 320 and this entry's neighbour 321 are the two highest ids in the IDP and IDM space.
     */
    public static final int IDP_SUBSCRIPTION_BUTTON       = 320;        //定期購読ボタン
    /**
     * At 321 this is the largest IDP or IDM value, and initResourceId sizes its array from it. A
     * new image or sound id must either stay at or below 321 or replace this constant in the size
     * expression; otherwise the store into the new slot throws ArrayIndexOutOfBoundsException
     * while the interface is being initialized, and its first use fails with
     * ExceptionInInitializerError.
     */
    public static final int IDP_MOREGAMES_BUTTON          = 321;
    
    /**
     * String ids start again at 1 and index m_str, not RESOURCE_ID. Because 1 is also IDP_SYS_00,
     * the compiler cannot tell a string id from an image id; choosing the right array for each
     * constant is up to the caller. Each IDS_ value must equal the position of its text in m_str,
     * counting the "padding" entry as position 0.
     */
    public static final int IDS_YES              = 1;                   //はい
    public static final int IDS_NO               = 2;                   //いいえ
    /**
     * The English pair 3 and 4 sits right after the Japanese pair 1 and 2, so IDS_YES + 2 and
     * IDS_NO + 2 give the English labels.
     */
    public static final int IDS_YES_EN           = 3;                   //YES
    public static final int IDS_NO_EN            = 4;                   //NO
    
    public static final int IDS_MOVE             = 5;                   //移動する
    public static final int IDS_NOMOVE           = 6;                   //やめておく
    public static final int IDS_CANSEL           = 7;                   //ｷｬﾝｾﾙ
    
    /**
     * 8 to 15 are short labels. 14 and 15 store ON and OFF in full-width letters, while 83, 87 and
     * 88 store half-width OFF and ON, so the two sets differ in character width and are not
     * drop-in replacements for each other.
     */
    public static final int IDS_BACK             = 8;                   //戻る
    public static final int IDS_OPTION           = 9;                   //ｵﾌﾟｼｮﾝ
    public static final int IDS_RUMOR            = 10;                  //噂
    public static final int IDS_SUKIMA           = 11;                  //隙間
    public static final int IDS_END              = 12;                  //終了
    public static final int IDS_PRIVILEGE        = 13;                  //特典へ
    public static final int IDS_ON               = 14;                  //ＯＮ
    public static final int IDS_OFF              = 15;                  //ＯＦＦ
    /**
     * 16 and 17 form a title and body pair with consecutive values, the same pattern the later
     * _TITLE and _DETAIL constants follow.
     */
    public static final int IDS_END_CHECK_TITLE  = 16;                  //終了確認
    
    /**
     * The ` characters in this and later texts are stored exactly as written in m_str; whatever
     * meaning they carry is given to them by the code that draws the text, not by this interface.
     */
    public static final int IDS_END_CHECK_DETAIL = 17;                  //アプリを終了します。`よろしいですか？
    public static final int IDS_DATAERROR_TITLE  = 18;                  //データエラー
    /**
     * 18 and 19 are a title and body, and 20 and 21 are two answer choices; the choice ids are
     * consecutive, so IDS_DATAERROR_CHOICE00 + i covers both for i = 0 or 1.
     */
    public static final int IDS_DATAERROR_DETAIL = 19;                  //データエラーが見つかりました。``再度データを`ダウンロードしてください。
    public static final int IDS_DATAERROR_CHOICE00         = 20;        //上巻データをダウンロード
    public static final int IDS_DATAERROR_CHOICE01         = 21;        //下巻データをダウンロード
    /**
     * First-launch texts take 22 to 26: a title, a body and three choices numbered 24 to 26. The
     * body (23) and the middle choice (25) carry no trailing comment here; their text exists only
     * in m_str at those positions.
     */
    public static final int IDS_FIRST_CHECK_TITLE          = 22;        //初回起動
    public static final int IDS_FIRST_CHECK_DETAIL         = 23;
    public static final int IDS_FIRST_CHECK_CHOICE00       = 24;        //既に登録している方はこちら
    public static final int IDS_FIRST_CHECK_CHOICE01       = 25;
    public static final int IDS_FIRST_CHECK_CHOICE02       = 26;        //体験版で遊ぶ
    /**
     * 27 and 28 are a title and body; the text of 28 is found only in m_str, as its declaration
     * has no comment.
     */
    public static final int IDS_REGIST_CHECK_TITLE         = 27;        //月額登録確認
    public static final int IDS_REGIST_CHECK_DETAIL        = 28;
    /**
     * The connecting message surrounds its one word with full-width spaces and ` characters on
     * both sides; 47 and 48 use the same layout, so the three messages keep the same shape as long
     * as their padding is edited together.
     */
    public static final int IDS_CONNECTING                 = 29;        //　`　`　`　`通信中`　`　
    /**
     * 30 and 32 hold the same title text but are separate ids, each followed by its own body (31
     * and 33); editing one title in m_str leaves the other unchanged.
     */
    public static final int IDS_DISCONNECT_TITLE           = 30;        //通信エラー
    public static final int IDS_DISCONNECT_DETAIL          = 31;        //通信できません。`制限設定、電波状態などを`確認してください。
    public static final int IDS_TIMEOUT_TITLE              = 32;        //通信エラー
    public static final int IDS_TIMEOUT_DETAIL             = 33;        //通信できません。`リトライしますか？
    /**
     * 34 and 35 are single messages with no title constant paired to them.
     */
    public static final int IDS_REGIST_SUCCESS             = 34;        //登録が確認されました
    public static final int IDS_BROWSER_CHECK              = 35;        //サイトへ接続しますか？
    /**
     * 36 is the title for the long body at 37, the longest system message in the table.
     */
    public static final int IDS_APPEND_TITLE               = 36;        //アプリ終了
    
    public static final int IDS_APPEND_DETAIL              = 37;        //アプリを終了します。`アプリの再起動をお願いいたします。`次回の起動時に、月額登録確認のため`サーバと通信を行なうかの`確認がございます。`月額登録をされた方は`通信を行なっていただきますよう`お願いいたします。
    /**
     * Demo-end texts take 38 to 42: a title, a body and three choices. Choices 41 and 42 carry
     * identical text in m_str but stay distinct ids, so code can tell them apart even though the
     * player sees the same words.
     */
    public static final int IDS_DEMOEND_TITLE              = 38;        //体験版終了画面
    public static final int IDS_DEMOEND_DETAIL             = 39;
    public static final int IDS_DEMOEND_CHOICE00           = 40;        //ログイン/完全版へ
    public static final int IDS_DEMOEND_CHOICE01           = 41;        //タイトル画面へ
    public static final int IDS_DEMOEND_CHOICE02           = 42;        //タイトル画面へ
    /**
     * 43 and 44 are a pair of confirmation bodies, one for each volume of data; they differ only
     * in their first word, so IDS_DLRESOURCE_DETAIL00 + i picks one for i = 0 or 1.
     */
    public static final int IDS_DLRESOURCE_DETAIL00        = 43;        //上巻のデータに`切り替えます``よろしいですか？
    public static final int IDS_DLRESOURCE_DETAIL01        = 44;        //下巻のデータに`切り替えます``よろしいですか？
    public static final int IDS_DLRESOURCE_CAUTION         = 45;        //※パケット通信料定額制サービスの加入を`お勧めいたします。
    public static final int IDS_DLRESOURCE_WAIT            = 46;        //来月になりますと`下巻をダウンロード`することができる`ようになります。``しばらくお待ちください。
    /**
     * 47 and 48 store identical text under two ids, so rewording one leaves the other as it is.
     */
    public static final int IDS_DLRESOURCE_CONNECTING00    = 47;        //　`　`　`　`データ　ダウンロード中`　`　
    public static final int IDS_DLRESOURCE_CONNECTING01    = 48;        //　`　`　`　`データ　ダウンロード中`　`　
    /**
     * 49 and 50 are two different failure messages and 51 is the success message, so 49 to 51
     * cover the end states of a download in three consecutive ids.
     */
    public static final int IDS_DLRESOURCE_ERROR           = 49;        //ダウンロードに失敗しました。``制限設定、電波状態などを`確認してください。
    public static final int IDS_DLRESOURCE_NOTCREATE       = 50;        //メモリの空き容量が`足りません。``他のデータなどを消去してから`ダウンロードしてください。
    
    public static final int IDS_DLRESOURCE_SUCCESS         = 51;        //ダウンロードが完了しました。
    /**
     * 52 and 53 are the question and success message for sending clear records, and 54 and 55 the
     * two choices after it; the choice ids are consecutive, so IDS_RESULT_CHOICE00 + i selects
     * either.
     */
    public static final int IDS_RESULT_DETAIL              = 52;        //クリア記録をサーバに送ると`特典待ち受けなどを`ダウンロードできるようになります。``通信しますか？
    public static final int IDS_RESULT_SUCCESS             = 53;        //通信に成功しました。
    public static final int IDS_RESULT_CHOICE00            = 54;        //タイトルへ
    public static final int IDS_RESULT_CHOICE01            = 55;        //WEBページへ
    /**
     * End-save texts take 56 to 60: a title, a body, two choices and a closing caution, in that
     * order.
     */
    public static final int IDS_ENDSAVE_TITLE              = 56;        //上巻クリア
    public static final int IDS_ENDSAVE_DETAIL             = 57;        //クリアデータを保存しますか？`保存したクリアデータは`下巻で使用できます。
    public static final int IDS_ENDSAVE_CHOICE00           = 58;        //データの保存
    public static final int IDS_ENDSAVE_CHOICE01           = 59;        //タイトル画面へ
    public static final int IDS_ENDSAVE_CAUTION            = 60;        //初めてアプリの会員認証を`した月の翌月になると下巻を`プレイすることができます。`下巻をプレイされる際には`先ほどセーブしたデータを`ロードしてください。
    /**
     * Carry-over texts take 61 to 66: 62 and 63 answer the question at 61, 64 is the message for
     * when no clear data exists, and 65 and 66 are a title and a confirmation.
     */
    public static final int IDS_HIKITUGI_DETAIL            = 61;        //上巻のクリアデータを使用して`ゲームを始めることができます。``上巻のクリアデータを使用しますか？
    public static final int IDS_HIKITUGI_YES               = 62;        //する
    
    public static final int IDS_HIKITUGI_NO                = 63;        //しない
    public static final int IDS_HIKITUGI_NODATA            = 64;        //クリアデータがありません
    public static final int IDS_HIKITUGICHOICE_TITLE       = 65;        //上巻クリアデータ引継ぎ
    public static final int IDS_HIKITUGICHOICE_CHECK       = 66;        //このデータを使用します`よろしいですか？
    /**
     * The notice is split over two ids, 67 for the first part of the sentence and 68 for the rest,
     * so each half is its own m_str entry.
     */
    public static final int IDS_SAFETY00                   = 67;        //このゲームに登場する人物名、団体名は
    public static final int IDS_SAFETY01                   = 68;        //全て架空のものです。
    /**
     * Option labels 69 to 75 and their descriptions 76 to 82 line up one to one with an offset of
     * 7: IDS_OPTION_SOUND + 7 = 76 = IDS_OPMENU_DETAIL00, and IDS_OPTION_RETTITLE + 7 = 82 =
     * IDS_OPMENU_DETAIL06. Reordering either block breaks that offset.
     */
    public static final int IDS_OPTION_SOUND               = 69;        //SOUND
    public static final int IDS_OPTION_VIBRATION           = 70;        //VIBRATION
    /**
     * This is the one option label whose text contains a ` character, between MESSAGE and SPEED.
     */
    public static final int IDS_OPTION_MESSAGE             = 71;        //MESSAGE`  SPEED
    public static final int IDS_OPTION_HELP                = 72;        //HELP
    public static final int IDS_OPTION_SAVE                = 73;        //セーブ
    public static final int IDS_OPTION_LOAD                = 74;        //ロード
    public static final int IDS_OPTION_RETTITLE            = 75;        //TITLE
    public static final int IDS_OPMENU_DETAIL00            = 76;        //音量を設定します。
    public static final int IDS_OPMENU_DETAIL01            = 77;        //バイブレーションを設定します。
    public static final int IDS_OPMENU_DETAIL02            = 78;        //メッセージスピードを設定します。
    public static final int IDS_OPMENU_DETAIL03            = 79;        //ゲームの操作説明を表示します。
    public static final int IDS_OPMENU_DETAIL04            = 80;        //現在のデータを保存します。
    public static final int IDS_OPMENU_DETAIL05            = 81;        //データをロードします。
    public static final int IDS_OPMENU_DETAIL06            = 82;        //タイトル画面に戻ります。
    /**
     * Volume texts take 83 to 86, so IDS_VOLUME_00 + v gives the text for level v from 0 to 3: v =
     * 2 gives 85, whose text is "2", and v = 0 gives 83, whose text is "OFF".
     */
    public static final int IDS_VOLUME_00                  = 83;        //OFF
    public static final int IDS_VOLUME_01                  = 84;        //1
    public static final int IDS_VOLUME_02                  = 85;        //2
    public static final int IDS_VOLUME_03                  = 86;        //3
    /**
     * Vibration texts are 87 for off and 88 for on, so IDS_VIBRATE_OFF + 1 reaches the on text;
     * both are half-width, unlike IDS_ON and IDS_OFF.
     */
    public static final int IDS_VIBRATE_OFF                = 87;        //OFF
    public static final int IDS_VIBRATE_ON                 = 88;        //ON
    /**
     * Speed texts take 89 to 91 in increasing speed, so IDS_MESSPD_NORMAL + s covers s from 0 to
     * 2.
     */
    public static final int IDS_MESSPD_NORMAL              = 89;        //NORMAL
    public static final int IDS_MESSPD_FAST                = 90;        //FAST
    public static final int IDS_MESSPD_NOWAIT              = 91;        //NO WAIT
    /**
     * Help titles take 92 to 96 and help bodies 97 to 101, five of each, so IDS_HELP_TITLE00 + 5 =
     * IDS_HELP_DETAIL00. In m_str the full help text, with many ` characters, is stored in the
     * single entry at 97.
     */
    public static final int IDS_HELP_TITLE00               = 92;
    public static final int IDS_HELP_TITLE01               = 93;
    public static final int IDS_HELP_TITLE02               = 94;
    public static final int IDS_HELP_TITLE03               = 95;
    public static final int IDS_HELP_TITLE04               = 96;
    public static final int IDS_HELP_DETAIL00              = 97;
    public static final int IDS_HELP_DETAIL01              = 98;
    public static final int IDS_HELP_DETAIL02              = 99;
    public static final int IDS_HELP_DETAIL03              = 100;
    public static final int IDS_HELP_DETAIL04              = 101;
    /**
     * Five slot labels, 102 to 106; slot s from 0 to 4 maps to IDS_SAVE_SLOT00 + s, while the
     * label shows s + 1, so slot 3 is id 105 with the text ＤＡＴＡ４.
     */
    public static final int IDS_SAVE_SLOT00                = 102;       //ＤＡＴＡ１
    public static final int IDS_SAVE_SLOT01                = 103;       //ＤＡＴＡ２
    public static final int IDS_SAVE_SLOT02                = 104;       //ＤＡＴＡ３
    public static final int IDS_SAVE_SLOT03                = 105;       //ＤＡＴＡ４
    public static final int IDS_SAVE_SLOT04                = 106;       //ＤＡＴＡ５
    /**
     * Save messages 107 to 109 and load messages 110 to 112 follow the same three steps (choose a
     * file, confirm, done), so IDS_LOAD_DETAIL00 - IDS_SAVE_DETAIL00 = 3 holds for each step.
     */
    public static final int IDS_SAVE_DETAIL00              = 107;       //何番のファイルに`セーブしますか？
    public static final int IDS_SAVE_DETAIL01              = 108;       //データを上書き保存します。`よろしいですか？
    public static final int IDS_SAVE_DETAIL02              = 109;       //データをセーブしました。
    public static final int IDS_LOAD_DETAIL00              = 110;       //何番のファイルから`ロードしますか？
    public static final int IDS_LOAD_DETAIL01              = 111;       //データをロードします。`よろしいですか？
    public static final int IDS_LOAD_DETAIL02              = 112;       //データをロードしました。
    /**
     * 113 is a single message about data that the demo cannot play.
     */
    public static final int IDS_LOAD_DEMO_ERROR            = 113;       //体験版では`プレイできないデータです。
    /**
     * The stored text ends in a full-width space, so anything drawn directly after it begins one
     * space further on.
     */
    public static final int IDS_PLAYTIME                   = 114;       //プレイ時間　
    /**
     * 115 asks for confirmation before returning to the title and 116 before network use; both are
     * single bodies without title ids.
     */
    public static final int IDS_TITLE_DETAIL00             = 115;       //タイトルに戻ります。`よろしいですか？
    public static final int IDS_WEB_CHECK                  = 116;       //このアプリは`ネットワーク通信を行います。`よろしいですか？
    /**
     * Place names take 117 to 129, so IDS_PLACE_00 + p covers p from 0 to 12. Entry 0 (117) holds
     * NONE, 123 and 129 hold texts for turning to the other side of the map rather than places,
     * and some names repeat: 121 and 124 hold the same school text and 122 and 128 both hold ？.
     * The ids stay distinct, so code can tell the repeated entries apart.
     */
    public static final int IDS_PLACE_00                   = 117;       //NONE
    public static final int IDS_PLACE_01                   = 118;       //街角
    public static final int IDS_PLACE_02                   = 119;       //病院の丘
    public static final int IDS_PLACE_03                   = 120;       //神社跡
    public static final int IDS_PLACE_04                   = 121;       //学校
    public static final int IDS_PLACE_05                   = 122;       //？
    public static final int IDS_PLACE_06                   = 123;       //マップ右へ
    public static final int IDS_PLACE_07                   = 124;       //学校
    public static final int IDS_PLACE_08                   = 125;       //公園
    public static final int IDS_PLACE_09                   = 126;       //廃屋
    public static final int IDS_PLACE_10                   = 127;       //河原
    public static final int IDS_PLACE_11                   = 128;       //？
    public static final int IDS_PLACE_12                   = 129;       //マップ左へ
    /**
     * Unlike the other messages, 130 holds a sentence tail that begins with a particle, so it
     * forms a full sentence only when joined after other text.
     */
    public static final int IDS_CHECK_MOVE                 = 130;       //に移動する？
    /**
     * Nineteen field messages, 131 to 149, with IDS_FIELDMES_00 + n = IDS_FIELDMES_nn; for example
     * 131 + 18 = 149.
     */
    public static final int IDS_FIELDMES_00                = 131;       //ここは何も無さそう
    public static final int IDS_FIELDMES_01                = 132;       //何かありそうな気がする
    public static final int IDS_FIELDMES_02                = 133;       //‥‥‥‥
    public static final int IDS_FIELDMES_03                = 134;       //何だか嫌な予感が‥‥
    public static final int IDS_FIELDMES_04                = 135;       //探そう！
    public static final int IDS_FIELDMES_05                = 136;       //さぁ、公園へ行こう！
    public static final int IDS_FIELDMES_06                = 137;       //加奈と顔を合わせたくない‥‥
    public static final int IDS_FIELDMES_07                = 138;       //さぁ、町を歩こう！
    public static final int IDS_FIELDMES_08                = 139;       //加奈を助けよう！
    public static final int IDS_FIELDMES_09                = 140;       //井戸を探そう！
    public static final int IDS_FIELDMES_10                = 141;       //病院に行ってみる？
    public static final int IDS_FIELDMES_11                = 142;       //学校で聞き込みしよう！
    public static final int IDS_FIELDMES_12                = 143;       //八面環を捜そう！
    public static final int IDS_FIELDMES_13                = 144;       //‥‥捜そう
    public static final int IDS_FIELDMES_14                = 145;       //わら人形を探そう！
    public static final int IDS_FIELDMES_15                = 146;       //加奈を探そう！
    public static final int IDS_FIELDMES_16                = 147;       //スキマに入ろう！
    public static final int IDS_FIELDMES_17                = 148;       //わら人形を見直そう
    public static final int IDS_FIELDMES_18                = 149;       //美由紀さんを助けよう！
    /**
     * Sixty-one subtitles take 150 to 210, with IDS_SUBTITLE_00 + n = IDS_SUBTITLE_nn for n up to
     * 60. Several texts repeat, such as 164 and 166, yet each id keeps its own m_str slot.
     */
    public static final int IDS_SUBTITLE_00                = 150;       //放課後のひととき
    public static final int IDS_SUBTITLE_01                = 151;       //噂話を聞こう
    public static final int IDS_SUBTITLE_02                = 152;       //オープニング
    public static final int IDS_SUBTITLE_03                = 153;       //町を歩こう！
    public static final int IDS_SUBTITLE_04                = 154;       //さぁ、噂を聞くぞ！
    public static final int IDS_SUBTITLE_05                = 155;       //わら人形を探そう！
    public static final int IDS_SUBTITLE_06                = 156;       //わら人形を見直そう
    public static final int IDS_SUBTITLE_07                = 157;       //上野美由紀はどこ？
    public static final int IDS_SUBTITLE_08                = 158;       //男の子が泣いている
    public static final int IDS_SUBTITLE_09                = 159;       //お化け屋敷を探そう！
    public static final int IDS_SUBTITLE_10                = 160;       //潜入、赤い部屋
    public static final int IDS_SUBTITLE_11                = 161;       //呪いの代行？
    public static final int IDS_SUBTITLE_12                = 162;       //夢‥‥？
    public static final int IDS_SUBTITLE_13                = 163;       //謎の音声ファイル？
    public static final int IDS_SUBTITLE_14                = 164;       //ハイマンくんの軌跡
    public static final int IDS_SUBTITLE_15                = 165;       //さぁ、隙間に入ろう
    public static final int IDS_SUBTITLE_16                = 166;       //ハイマンくんの軌跡
    public static final int IDS_SUBTITLE_17                = 167;       //放浪
    public static final int IDS_SUBTITLE_18                = 168;       //ハイマンくんの謎
    public static final int IDS_SUBTITLE_19                = 169;       //放浪２
    public static final int IDS_SUBTITLE_20                = 170;       //放浪３
    public static final int IDS_SUBTITLE_21                = 171;       //先輩と話がしたい
    public static final int IDS_SUBTITLE_22                = 172;       //先輩を探そう！
    public static final int IDS_SUBTITLE_23                = 173;       //先輩見つけた！
    public static final int IDS_SUBTITLE_24                = 174;       //公園へ行こう！
    public static final int IDS_SUBTITLE_25                = 175;       //探索開始
    public static final int IDS_SUBTITLE_26                = 176;       //道人見つからず
    public static final int IDS_SUBTITLE_27                = 177;       //道人を探そう！
    public static final int IDS_SUBTITLE_28                = 178;       //隙間に入るべし
    public static final int IDS_SUBTITLE_29                = 179;       //五十年前のスキマ
    /**
     * Subtitles 30 to 32 (180 to 182) repeat the texts of 0 to 2 (150 to 152); editing 150 does
     * not change 180.
     */
    public static final int IDS_SUBTITLE_30                = 180;       //放課後のひととき
    public static final int IDS_SUBTITLE_31                = 181;       //噂話を聞こう
    public static final int IDS_SUBTITLE_32                = 182;       //オープニング
    public static final int IDS_SUBTITLE_33                = 183;       //何かしよう！
    public static final int IDS_SUBTITLE_34                = 184;       //老人と犬
    public static final int IDS_SUBTITLE_35                = 185;       //夜の学校
    public static final int IDS_SUBTITLE_36                = 186;       //黒い犬を追え！
    public static final int IDS_SUBTITLE_37                = 187;       //横山さんの行方
    public static final int IDS_SUBTITLE_38                = 188;       //火の用心！
    public static final int IDS_SUBTITLE_39                = 189;       //スキマに入ろう！
    public static final int IDS_SUBTITLE_40                = 190;       //ここはどこ？
    public static final int IDS_SUBTITLE_41                = 191;       //加奈とのひととき
    public static final int IDS_SUBTITLE_42                = 192;       //爆発しそう
    public static final int IDS_SUBTITLE_43                = 193;       //加奈を見つけよう
    public static final int IDS_SUBTITLE_44                = 194;       //井戸を探そう
    public static final int IDS_SUBTITLE_45                = 195;       //地下水路は‥‥
    public static final int IDS_SUBTITLE_46                = 196;       //漆黒の猛獣
    public static final int IDS_SUBTITLE_47                = 197;       //ハロゲンの状態
    public static final int IDS_SUBTITLE_48                = 198;       //聞き込み調査
    public static final int IDS_SUBTITLE_49                = 199;       //呪いの影響！？
    public static final int IDS_SUBTITLE_50                = 200;       //ＨＮ「ハイマン」
    public static final int IDS_SUBTITLE_51                = 201;       //墓を探そう！
    public static final int IDS_SUBTITLE_52                = 202;       //夜の校舎潜入
    public static final int IDS_SUBTITLE_53                = 203;       //悪意いっぱい
    public static final int IDS_SUBTITLE_54                = 204;       //八面環を捜そう！
    public static final int IDS_SUBTITLE_55                = 205;       //輪廻
    public static final int IDS_SUBTITLE_56                = 206;       //浮上する記憶
    public static final int IDS_SUBTITLE_57                = 207;       //八面環
    public static final int IDS_SUBTITLE_58                = 208;       //捜索　八面環
    public static final int IDS_SUBTITLE_59                = 209;       //終わりの始まり
    public static final int IDS_SUBTITLE_60                = 210;       //怪奇な事件
    /**
     * 211 names clear data from the first volume and belongs to no numbered run.
     */
    public static final int IDS_SUBTITLE_CLEAR00           = 211;       //上巻クリアデータ
    /**
     * Ending list: title at 212, six endings at 213 to 218 reached as IDS_ENDINGLIST_00 + e for e
     * from 0 to 5, and at 219 the placeholder text right after the last ending.
     */
    public static final int IDS_ENDINGLIST_TITLE           = 212;       //エンディングリスト
    public static final int IDS_ENDINGLIST_00              = 213;       //突き落とせ
    public static final int IDS_ENDINGLIST_01              = 214;       //殺し合い
    public static final int IDS_ENDINGLIST_02              = 215;       //みんなの友情
    public static final int IDS_ENDINGLIST_03              = 216;       //先輩とともに
    public static final int IDS_ENDINGLIST_04              = 217;       //環といっしょ
    public static final int IDS_ENDINGLIST_05              = 218;       //如聞さんとの記憶
    public static final int IDS_ENDINGLIST_UNKNOWN         = 219;       //？？？
    /**
     * Sixteen titles at 220 to 235, IDS_SIORI_TITLE_00 + n for n from 0 to 15; for example 220 +
     * 13 = 233.
     */
    public static final int IDS_SIORI_TITLE_00             = 220;       //罠にかかったのは？１
    public static final int IDS_SIORI_TITLE_01             = 221;       //罠にかかったのは？２
    public static final int IDS_SIORI_TITLE_02             = 222;       //上野美由紀
    public static final int IDS_SIORI_TITLE_03             = 223;       //呪いの杜
    public static final int IDS_SIORI_TITLE_04             = 224;       //赤い部屋
    public static final int IDS_SIORI_TITLE_05             = 225;       //目隠し鬼
    public static final int IDS_SIORI_TITLE_06             = 226;       //消えた村
    public static final int IDS_SIORI_TITLE_07             = 227;       //魔犬
    public static final int IDS_SIORI_TITLE_08             = 228;       //死者の伝言
    public static final int IDS_SIORI_TITLE_09             = 229;       //仲野加奈
    public static final int IDS_SIORI_TITLE_10             = 230;       //亡者通り
    public static final int IDS_SIORI_TITLE_11             = 231;       //死水牢
    public static final int IDS_SIORI_TITLE_12             = 232;       //消えた村２
    public static final int IDS_SIORI_TITLE_13             = 233;       //誰があなたを殺すのか
    public static final int IDS_SIORI_TITLE_14             = 234;       //消えた村３
    public static final int IDS_SIORI_TITLE_15             = 235;       //草薙なぎさ
    /**
     * Twenty-one chapter titles at 236 to 256, IDS_CHAPTER_00 + c for c from 0 to 20, followed by
     * the placeholder at 257 and the selection prompt at 258. Because the placeholder follows the
     * last chapter directly, IDS_CHAPTER_00 + 21 also reaches it.
     */
    public static final int IDS_CHAPTER_00                 = 236;       //兎
    public static final int IDS_CHAPTER_01                 = 237;       //狩人
    public static final int IDS_CHAPTER_02                 = 238;       //家出
    public static final int IDS_CHAPTER_03                 = 239;       //鬼の巣
    public static final int IDS_CHAPTER_04                 = 240;       //最初から
    public static final int IDS_CHAPTER_05                 = 241;       //リビング
    public static final int IDS_CHAPTER_06                 = 242;       //庭
    public static final int IDS_CHAPTER_07                 = 243;       //二階
    public static final int IDS_CHAPTER_08                 = 244;       //闇の中
    public static final int IDS_CHAPTER_09                 = 245;       //濡髪村
    public static final int IDS_CHAPTER_10                 = 246;       //すぐ近くに
    public static final int IDS_CHAPTER_11                 = 247;       //言葉
    public static final int IDS_CHAPTER_12                 = 248;       //こころのなか
    public static final int IDS_CHAPTER_13                 = 249;       //手
    public static final int IDS_CHAPTER_14                 = 250;       //虜囚
    public static final int IDS_CHAPTER_15                 = 251;       //生と死と
    public static final int IDS_CHAPTER_16                 = 252;       //血みどろの学校
    public static final int IDS_CHAPTER_17                 = 253;       //生徒指導室
    public static final int IDS_CHAPTER_18                 = 254;       //待ち伏せ
    public static final int IDS_CHAPTER_19                 = 255;       //サイゴノコトバ
    public static final int IDS_CHAPTER_20                 = 256;       //私はなぎさ
    public static final int IDS_CHAPTER_UNKNOWN            = 257;       //？？？？？？？
    public static final int IDS_CHAPTER_SELECT             = 258;       //チャプターを選択して下さい。
    /**
     * Thirty-six rumor titles at 259 to 294, IDS_RUMOR_00 + r for r from 0 to 35. Each title has a
     * body in the IDS_TF_ run, which starts exactly 36 later: IDS_TF_000 = 295 = 259 + 36. Adding
     * or removing a title here would break that offset for every later rumor.
     */
    public static final int IDS_RUMOR_00                   = 259;       //消えた村
    public static final int IDS_RUMOR_01                   = 260;       //死の携帯電話
    public static final int IDS_RUMOR_02                   = 261;       //学校の七不思議その１
    public static final int IDS_RUMOR_03                   = 262;       //学校の七不思議その２
    public static final int IDS_RUMOR_04                   = 263;       //わら人形
    public static final int IDS_RUMOR_05                   = 264;       //赤い部屋
    public static final int IDS_RUMOR_06                   = 265;       //幽霊が見える少女１
    public static final int IDS_RUMOR_07                   = 266;       //黒い犬
    public static final int IDS_RUMOR_08                   = 267;       //呪い代行業
    public static final int IDS_RUMOR_09                   = 268;       //不登校生徒
    public static final int IDS_RUMOR_10                   = 269;       //目隠し鬼
    public static final int IDS_RUMOR_11                   = 270;       //学校の七不思議その３
    public static final int IDS_RUMOR_12                   = 271;       //学校の七不思議その４
    public static final int IDS_RUMOR_13                   = 272;       //町内の子ども失踪事件
    public static final int IDS_RUMOR_14                   = 273;       //幽霊が見える少女２
    public static final int IDS_RUMOR_15                   = 274;       //転生する魔女
    public static final int IDS_RUMOR_16                   = 275;       //治外法権
    public static final int IDS_RUMOR_17                   = 276;       //大食らい
    public static final int IDS_RUMOR_18                   = 277;       //恋のおまじない１
    public static final int IDS_RUMOR_19                   = 278;       //首切り場
    public static final int IDS_RUMOR_20                   = 279;       //毛だらけ
    public static final int IDS_RUMOR_21                   = 280;       //心神喪失
    public static final int IDS_RUMOR_22                   = 281;       //悪夢の話
    public static final int IDS_RUMOR_23                   = 282;       //学校の七不思議その５
    public static final int IDS_RUMOR_24                   = 283;       //すぐ近くの迷宮
    public static final int IDS_RUMOR_25                   = 284;       //凶悪犯の墓
    public static final int IDS_RUMOR_26                   = 285;       //五日目に鳥を見たら
    public static final int IDS_RUMOR_27                   = 286;       //心霊写真スポット
    public static final int IDS_RUMOR_28                   = 287;       //学校の七不思議その６
    public static final int IDS_RUMOR_29                   = 288;       //幽霊が見える少女３
    public static final int IDS_RUMOR_30                   = 289;       //ウマレカワリ
    public static final int IDS_RUMOR_31                   = 290;       //足跡
    public static final int IDS_RUMOR_32                   = 291;       //学校の七不思議その７
    public static final int IDS_RUMOR_33                   = 292;       //恋のおまじない２
    public static final int IDS_RUMOR_34                   = 293;       //きもだめし
    public static final int IDS_RUMOR_35                   = 294;       //電話の相手
    /**
     * Bodies for rumors 0 to 4. Worked example: rumor 4 has title IDS_RUMOR_04 = 263 and body
     * IDS_TF_004 = 263 + 36 = 299, and m_str holds the matching long text at 299. The TF constants
     * are split into two places in the source, but their values 295 to 330 are continuous.
     */
    public static final int IDS_TF_000                     = 295;
    public static final int IDS_TF_001                     = 296;
    public static final int IDS_TF_002                     = 297;
    public static final int IDS_TF_003                     = 298;
    public static final int IDS_TF_004                     = 299;
    /**
     * The CG ids are declared here, before the remaining IDS_TF_ constants, yet their values 335
     * to 348 are higher than those of the TF constants that follow. Only the value decides which
     * m_str slot a constant reads, so the order of declarations has no effect on the table.
     */
    public static final int IDS_CG_TITLE                   = 335;       //ＣＧ　ＬＩＳＴ
    /**
     * Twelve CG captions, 336 to 347, reached as IDS_CG_00 + n for n from 0 to 11, with the
     * placeholder at 348 right after the last caption; several captions contain a ` character.
     */
    public static final int IDS_CG_00                      = 336;       //濡髪村の`青年と少女
    public static final int IDS_CG_01                      = 337;       //鏡也登場
    public static final int IDS_CG_02                      = 338;       //放課後の`環となぎさ
    public static final int IDS_CG_03                      = 339;       //なぎさと鏡也
    public static final int IDS_CG_04                      = 340;       //倒れている`鏡也
    public static final int IDS_CG_05                      = 341;       //血まみれの`学校
    public static final int IDS_CG_06                      = 342;       //抱き合う`鏡也となぎさ
    public static final int IDS_CG_07                      = 343;       //座り込む3人
    public static final int IDS_CG_08                      = 344;       //病室の3人
    public static final int IDS_CG_09                      = 345;       //丘の上の`環となぎさ
    public static final int IDS_CG_10                      = 346;       //もみ合う`如聞と環
    public static final int IDS_CG_11                      = 347;       //もみ合う`如聞と鏡也
    public static final int IDS_CG_UNKNOWN                 = 348;       //？？？
    /**
     * 349 to 351 are a body and two choices; the text of 351 equals that of 54, but the two remain
     * separate ids.
     */
    public static final int IDS_RATING_DETAIL              = 349;       //GooglePlayでレビューしよう！
    public static final int IDS_RATING_CHOICE00            = 350;       //レビューする
    public static final int IDS_RATING_CHOICE01            = 351;       //タイトルへ
    /**
     * At 352 this is the highest IDS value, so m_str needs 353 entries, 0 to 352; a string id
     * above the last index of m_str throws ArrayIndexOutOfBoundsException when read.
     */
    public static final int IDS_DLRESOURCE_DEMO_DETAIL     = 352;       //　`　`完全版のみプレイ可能です
    /**
     * The TF run resumes at 300, continuing from IDS_TF_004 = 299, and goes up to IDS_TF_035 =
     * 330, the body of the last rumor title (294 + 36 = 330).
     */
    public static final int IDS_TF_005                     = 300;
    public static final int IDS_TF_006                     = 301;
    public static final int IDS_TF_007                     = 302;
    public static final int IDS_TF_008                     = 303;
    public static final int IDS_TF_009                     = 304;
    public static final int IDS_TF_010                     = 305;
    public static final int IDS_TF_011                     = 306;
    public static final int IDS_TF_012                     = 307;
    public static final int IDS_TF_013                     = 308;
    public static final int IDS_TF_014                     = 309;
    public static final int IDS_TF_015                     = 310;
    public static final int IDS_TF_016                     = 311;
    public static final int IDS_TF_017                     = 312;
    public static final int IDS_TF_018                     = 313;
    public static final int IDS_TF_019                     = 314;
    public static final int IDS_TF_020                     = 315;
    public static final int IDS_TF_021                     = 316;
    public static final int IDS_TF_022                     = 317;
    public static final int IDS_TF_023                     = 318;
    public static final int IDS_TF_024                     = 319;
    public static final int IDS_TF_025                     = 320;
    public static final int IDS_TF_026                     = 321;
    public static final int IDS_TF_027                     = 322;
    public static final int IDS_TF_028                     = 323;
    public static final int IDS_TF_029                     = 324;
    public static final int IDS_TF_030                     = 325;
    public static final int IDS_TF_031                     = 326;
    public static final int IDS_TF_032                     = 327;
    public static final int IDS_TF_033                     = 328;
    public static final int IDS_TF_034                     = 329;
    public static final int IDS_TF_035                     = 330;
    /**
     * 331 to 334 sit between the last rumor body and the CG title at 335; their declarations are
     * out of numeric order, with 334 declared before 333.
     */
    public static final int IDS_CONFIG_TITLE               = 331;       //ＯＰＴＩＯＮ　ＭＥＮＵ
    /**
     * 332 is a placeholder title whose m_str text is a row of full-width question marks.
     */
    public static final int IDS_RUMOR_UNKNOWN              = 332;       //？？？？？？？？？
    /**
     * 334 is a list title like 212, stored in full-width letters.
     */
    public static final int IDS_ENDING                     = 334;       //ＥＮＤＩＮＧ　ＬＩＳＴ
    /**
     * 333 is the placeholder body: m_str holds eight `-separated segments of full-width question
     * marks, the same count of segments as the body at 295. Its value is not 331, the slot after
     * IDS_TF_035, so continuing the TF arithmetic past 330 does not reach it.
     */
    public static final int IDS_TF_999                     = 333;
    
    
    /**
     * Built once by initResourceId when the interface is initialized, which happens on first use
     * of RESOURCE_ID or m_str; reading an int constant alone does not trigger it. The IDP_ and
     * IDM_ constants are constant variables, so they already hold their values when this runs. The
     * field is final, so the reference cannot change, but the int elements can still be written by
     * any code that reads the field.
     */
    public static final int[] RESOURCE_ID = initResourceId();
    /**
     * An interface static method is public, which needs Java 8 or later; each call builds and
     * returns a new array, separate from the one already held in RESOURCE_ID.
     */
    static int[] initResourceId() {   
        // Length IDP_MOREGAMES_BUTTON + 1 = 322 makes the highest id, 321, a valid index. Java
        // fills a new int array with 0, so slot 0 and every id that no line below assigns read
        // back as 0, a value Android never gives to a generated resource. Of the 322 slots, 241
        // receive a value and 81 stay 0.
        int[] ids = new int[IDP_MOREGAMES_BUTTON + 1];
        // Each line stores the int that the Android build generates in R.raw for a file under
        // res/raw; the R.raw name, not the IDP_ name, decides which file is loaded, so renaming a
        // constant never changes the file it maps to.
        ids[IDP_SYS_00]           = R.raw.sys_00;
        ids[IDP_SYS_01]           = R.raw.sys_01;
        ids[IDP_SYS_02]           = R.raw.sys_02; 
        ids[IDP_SYS_03]           = R.raw.sys_03;
        // The icon ids map to files named icon_240_00 and icon_240_01, whose names carry an
        // underscore the constant names lack.
        ids[IDP_ICON240_00]       = R.raw.icon_240_00; 
        ids[IDP_ICON240_01]       = R.raw.icon_240_01;
        ids[IDP_ICON_TRIAL]       = R.raw.icon_trial;
        ids[IDP_BG_00]            = R.raw.bg_00;
        ids[IDP_BG_01]            = R.raw.bg_01; 
        ids[IDP_BG_02]            = R.raw.bg_02;
        ids[IDP_BG_03]            = R.raw.bg_03;
        ids[IDP_BG_04]            = R.raw.bg_04; 
        ids[IDP_BG_05]            = R.raw.bg_05;
        ids[IDP_BG_06]            = R.raw.bg_06;
        ids[IDP_BG_07]            = R.raw.bg_07; 
        ids[IDP_BG_08]            = R.raw.bg_08;
        ids[IDP_BG_09]            = R.raw.bg_09;
        ids[IDP_BG_10]            = R.raw.bg_10; 
        ids[IDP_BG_11]            = R.raw.bg_11;
        ids[IDP_BG_12]            = R.raw.bg_12;
        ids[IDP_BG_13]            = R.raw.bg_13; 
        ids[IDP_BG_14]            = R.raw.bg_14;
        ids[IDP_BG_15]            = R.raw.bg_15;
        ids[IDP_BG_16]            = R.raw.bg_16;
        ids[IDP_SBG_00]           = R.raw.sbg_00;
        ids[IDP_SBG_01]           = R.raw.sbg_01;
        ids[IDP_SBG_02]           = R.raw.sbg_02;
        ids[IDP_SBG_03]           = R.raw.sbg_03;
        ids[IDP_SBG_04]           = R.raw.sbg_04;
        ids[IDP_SBG_05]           = R.raw.sbg_05;
        ids[IDP_SBG_06]           = R.raw.sbg_06;
        ids[IDP_SBG_07]           = R.raw.sbg_07;
        ids[IDP_SBG_08]           = R.raw.sbg_08;
        ids[IDP_SBG_09]           = R.raw.sbg_09;
        ids[IDP_SBG_10]           = R.raw.sbg_10;
        ids[IDP_SBG_11]           = R.raw.sbg_11;
        ids[IDP_SBG_12]           = R.raw.sbg_12;
        ids[IDP_SBG_13]           = R.raw.sbg_13;
        ids[IDP_SBG_14]           = R.raw.sbg_14;
        ids[IDP_SBG_15]           = R.raw.sbg_15;
        ids[IDP_SBG_16]           = R.raw.sbg_16;
        ids[IDP_SBG_17]           = R.raw.sbg_17;
        ids[IDP_SBG_18]           = R.raw.sbg_18;
        ids[IDP_SBG_19]           = R.raw.sbg_19;
        ids[IDP_SBG_20]           = R.raw.sbg_20;
        ids[IDP_SBG_21]           = R.raw.sbg_21;
        ids[IDP_SBG_22]           = R.raw.sbg_22;
        // Only some ST slots receive a file: groups 00, 01, 02 and 04 fill all five, groups 03, 05
        // and 15 fill _00 to _03, and every other group fills only _00. The 75 ST constants
        // without a line here, such as IDP_ST06_01 = 79, read back as 0 from RESOURCE_ID.
        ids[IDP_ST00_00]          = R.raw.st00_00;
        ids[IDP_ST00_01]          = R.raw.st00_01;
        ids[IDP_ST00_02]          = R.raw.st00_02;
        ids[IDP_ST00_03]          = R.raw.st00_03;
        ids[IDP_ST00_04]          = R.raw.st00_04;
        ids[IDP_ST01_00]          = R.raw.st01_00;
        ids[IDP_ST01_01]          = R.raw.st01_01;
        ids[IDP_ST01_02]          = R.raw.st01_02;
        ids[IDP_ST01_03]          = R.raw.st01_03;
        ids[IDP_ST01_04]          = R.raw.st01_04;
        ids[IDP_ST02_00]          = R.raw.st02_00;
        ids[IDP_ST02_01]          = R.raw.st02_01;
        ids[IDP_ST02_02]          = R.raw.st02_02;
        ids[IDP_ST02_03]          = R.raw.st02_03;
        ids[IDP_ST02_04]          = R.raw.st02_04;
        ids[IDP_ST03_00]          = R.raw.st03_00;
        ids[IDP_ST03_01]          = R.raw.st03_01;
        ids[IDP_ST03_02]          = R.raw.st03_02;
        ids[IDP_ST03_03]          = R.raw.st03_03;
        // Group 03 stopped at _03 above, so IDP_ST03_04 = 67 keeps 0; group 04 fills all five
        // slots, 68 to 72.
        ids[IDP_ST04_00]          = R.raw.st04_00;
        ids[IDP_ST04_01]          = R.raw.st04_01;
        ids[IDP_ST04_02]          = R.raw.st04_02;
        ids[IDP_ST04_03]          = R.raw.st04_03;
        ids[IDP_ST04_04]          = R.raw.st04_04;
        ids[IDP_ST05_00]          = R.raw.st05_00;
        ids[IDP_ST05_01]          = R.raw.st05_01;
        ids[IDP_ST05_02]          = R.raw.st05_02;
        ids[IDP_ST05_03]          = R.raw.st05_03;
        // From here through group 14 each group fills only its _00 slot; those slots lie 5 apart,
        // 78, 83, 88 and so on up to 118.
        ids[IDP_ST06_00]          = R.raw.st06_00;
        ids[IDP_ST07_00]          = R.raw.st07_00;
        ids[IDP_ST08_00]          = R.raw.st08_00;
        ids[IDP_ST09_00]          = R.raw.st09_00;
        ids[IDP_ST10_00]          = R.raw.st10_00;
        ids[IDP_ST11_00]          = R.raw.st11_00;
        ids[IDP_ST12_00]          = R.raw.st12_00;
        ids[IDP_ST13_00]          = R.raw.st13_00;
        ids[IDP_ST14_00]          = R.raw.st14_00;
        // Group 15 is the one later group that fills four slots, 123 to 126.
        ids[IDP_ST15_00]          = R.raw.st15_00;
        ids[IDP_ST15_01]          = R.raw.st15_01;
        ids[IDP_ST15_02]          = R.raw.st15_02;
        ids[IDP_ST15_03]          = R.raw.st15_03;
        // Groups 16 to 24 again fill only _00, at 128, 133 and so on up to 168.
        ids[IDP_ST16_00]          = R.raw.st16_00;
        ids[IDP_ST17_00]          = R.raw.st17_00;
        ids[IDP_ST18_00]          = R.raw.st18_00;
        ids[IDP_ST19_00]          = R.raw.st19_00;
        ids[IDP_ST20_00]          = R.raw.st20_00;
        ids[IDP_ST21_00]          = R.raw.st21_00;
        ids[IDP_ST22_00]          = R.raw.st22_00;
        ids[IDP_ST23_00]          = R.raw.st23_00;
        ids[IDP_ST24_00]          = R.raw.st24_00;
        // Each base EV id maps to the ev_NN_00 file of its number; the other files of a number go
        // to the secondary ids assigned further down. Numbers 07 and 12 have no line here, so
        // IDP_EV_07 = 180 and IDP_EV_12 = 185 read back as 0, while ev_12_01 and ev_12_02 are
        // still reached through 256 and 257.
        ids[IDP_EV_00]            = R.raw.ev_00_00;
        ids[IDP_EV_01]            = R.raw.ev_01_00;
        ids[IDP_EV_02]            = R.raw.ev_02_00;
        ids[IDP_EV_03]            = R.raw.ev_03_00;
        ids[IDP_EV_04]            = R.raw.ev_04_00;
        ids[IDP_EV_05]            = R.raw.ev_05_00;
        ids[IDP_EV_06]            = R.raw.ev_06_00;
        // No line exists for number 07, so slot 180 stays 0 and the filled slots jump from 179 to
        // 181.
        ids[IDP_EV_08]            = R.raw.ev_08_00;
        ids[IDP_EV_09]            = R.raw.ev_09_00;
        ids[IDP_EV_10]            = R.raw.ev_10_00;
        ids[IDP_EV_11]            = R.raw.ev_11_00;
        // CT ids map to ct_ files of the same number; lines for 08, 19 and 36 are absent, so slots
        // 194, 205 and 222 stay 0.
        ids[IDP_CT_00]            = R.raw.ct_00;
        ids[IDP_CT_01]            = R.raw.ct_01;
        ids[IDP_CT_02]            = R.raw.ct_02;
        ids[IDP_CT_03]            = R.raw.ct_03;
        ids[IDP_CT_04]            = R.raw.ct_04;
        ids[IDP_CT_05]            = R.raw.ct_05;
        ids[IDP_CT_06]            = R.raw.ct_06;
        ids[IDP_CT_07]            = R.raw.ct_07;
        ids[IDP_CT_09]            = R.raw.ct_09;
        ids[IDP_CT_10]            = R.raw.ct_10;
        ids[IDP_CT_11]            = R.raw.ct_11;
        ids[IDP_CT_12]            = R.raw.ct_12;
        ids[IDP_CT_13]            = R.raw.ct_13;
        ids[IDP_CT_14]            = R.raw.ct_14;
        ids[IDP_CT_15]            = R.raw.ct_15;
        ids[IDP_CT_16]            = R.raw.ct_16;
        ids[IDP_CT_17]            = R.raw.ct_17;
        ids[IDP_CT_18]            = R.raw.ct_18;
        ids[IDP_CT_20]            = R.raw.ct_20;
        ids[IDP_CT_21]            = R.raw.ct_21;
        ids[IDP_CT_22]            = R.raw.ct_22;
        ids[IDP_CT_23]            = R.raw.ct_23;
        ids[IDP_CT_24]            = R.raw.ct_24;
        ids[IDP_CT_25]            = R.raw.ct_25;
        ids[IDP_CT_26]            = R.raw.ct_26;
        ids[IDP_CT_27]            = R.raw.ct_27;
        ids[IDP_CT_28]            = R.raw.ct_28;
        ids[IDP_CT_29]            = R.raw.ct_29;
        ids[IDP_CT_30]            = R.raw.ct_30;
        ids[IDP_CT_31]            = R.raw.ct_31;
        ids[IDP_CT_32]            = R.raw.ct_32;
        ids[IDP_CT_33]            = R.raw.ct_33;
        ids[IDP_CT_34]            = R.raw.ct_34;
        ids[IDP_CT_35]            = R.raw.ct_35;
        ids[IDP_CT_37]            = R.raw.ct_37;
        ids[IDP_CT_38]            = R.raw.ct_38;
        ids[IDP_CT_39]            = R.raw.ct_39;
        ids[IDP_CT_40]            = R.raw.ct_40;
        ids[IDP_CT_41]            = R.raw.ct_41;
        ids[IDP_CT_42]            = R.raw.ct_42;
        ids[IDP_CT_43]            = R.raw.ct_43;
        ids[IDP_CT_44]            = R.raw.ct_44;
        // The cut ids map one to one onto maincut_ and mobcut_ files, filling 231 to 241 with no
        // gaps.
        ids[IDP_MAINCUT_00]       = R.raw.maincut_00;
        ids[IDP_MAINCUT_01]       = R.raw.maincut_01;
        ids[IDP_MAINCUT_02]       = R.raw.maincut_02;
        ids[IDP_MAINCUT_03]       = R.raw.maincut_03;
        ids[IDP_MOBCUT_00]        = R.raw.mobcut_00;
        ids[IDP_MOBCUT_01]        = R.raw.mobcut_01;
        ids[IDP_MOBCUT_02]        = R.raw.mobcut_02;
        ids[IDP_MOBCUT_03]        = R.raw.mobcut_03;
        ids[IDP_MOBCUT_04]        = R.raw.mobcut_04;
        ids[IDP_MOBCUT_05]        = R.raw.mobcut_05;
        ids[IDP_MOBCUT_06]        = R.raw.mobcut_06;
        // SH ids load the shadow_ files; slots 242 to 248 are all filled.
        ids[IDP_SH_00]            = R.raw.shadow_00;
        ids[IDP_SH_01]            = R.raw.shadow_01;
        ids[IDP_SH_02]            = R.raw.shadow_02;
        ids[IDP_SH_03]            = R.raw.shadow_03;
        ids[IDP_SH_04]            = R.raw.shadow_04;
        ids[IDP_SH_05]            = R.raw.shadow_05;
        ids[IDP_SH_06]            = R.raw.shadow_06;
        // Secondary EV ids fill 249 to 257 without gaps; together with the base line for 08, the
        // files ev_08_00 to ev_08_05 are all reachable.
        ids[IDP_EV_08_01]         = R.raw.ev_08_01;
        ids[IDP_EV_08_02]         = R.raw.ev_08_02;
        ids[IDP_EV_08_03]         = R.raw.ev_08_03;
        ids[IDP_EV_08_04]         = R.raw.ev_08_04;
        ids[IDP_EV_08_05]         = R.raw.ev_08_05;
        ids[IDP_EV_09_01]         = R.raw.ev_09_01;
        ids[IDP_EV_11_01]         = R.raw.ev_11_01;
        ids[IDP_EV_12_01]         = R.raw.ev_12_01;
        ids[IDP_EV_12_02]         = R.raw.ev_12_02;
        // Audio ids fill 258 to 308 with no gaps in the same array as the images, so reading
        // RESOURCE_ID at these indices gives raw ids of the bgm and se files.
        ids[IDM_BGM00]            = R.raw.bgm00;
        ids[IDM_BGM01]            = R.raw.bgm01;
        ids[IDM_BGM02]            = R.raw.bgm02;
        ids[IDM_BGM03]            = R.raw.bgm03;
        ids[IDM_BGM04]            = R.raw.bgm04;
        ids[IDM_BGM05]            = R.raw.bgm05;
        ids[IDM_BGM06]            = R.raw.bgm06;
        ids[IDM_BGM07]            = R.raw.bgm07;
        ids[IDM_BGM08]            = R.raw.bgm08;
        ids[IDM_BGM09]            = R.raw.bgm09;
        ids[IDM_BGM10]            = R.raw.bgm10;
        ids[IDM_BGM11]            = R.raw.bgm11;
        ids[IDM_BGM12]            = R.raw.bgm12;
        // All 38 sound-effect slots, 271 to 308, are filled with se files of the same number.
        ids[IDM_SE00]             = R.raw.se00;
        ids[IDM_SE01]             = R.raw.se01;
        ids[IDM_SE02]             = R.raw.se02;
        ids[IDM_SE03]             = R.raw.se03;
        ids[IDM_SE04]             = R.raw.se04;
        ids[IDM_SE05]             = R.raw.se05;
        ids[IDM_SE06]             = R.raw.se06;
        ids[IDM_SE07]             = R.raw.se07;
        ids[IDM_SE08]             = R.raw.se08;
        ids[IDM_SE09]             = R.raw.se09;
        ids[IDM_SE10]             = R.raw.se10;
        ids[IDM_SE11]             = R.raw.se11;
        ids[IDM_SE12]             = R.raw.se12;
        ids[IDM_SE13]             = R.raw.se13;
        ids[IDM_SE14]             = R.raw.se14;
        ids[IDM_SE15]             = R.raw.se15;
        ids[IDM_SE16]             = R.raw.se16;
        ids[IDM_SE17]             = R.raw.se17;
        ids[IDM_SE18]             = R.raw.se18;
        ids[IDM_SE19]             = R.raw.se19;
        ids[IDM_SE20]             = R.raw.se20;
        ids[IDM_SE21]             = R.raw.se21;
        ids[IDM_SE22]             = R.raw.se22;
        ids[IDM_SE23]             = R.raw.se23;
        ids[IDM_SE24]             = R.raw.se24;
        ids[IDM_SE25]             = R.raw.se25;
        ids[IDM_SE26]             = R.raw.se26;
        ids[IDM_SE27]             = R.raw.se27;
        ids[IDM_SE28]             = R.raw.se28;
        ids[IDM_SE29]             = R.raw.se29;
        ids[IDM_SE30]             = R.raw.se30;
        ids[IDM_SE31]             = R.raw.se31;
        ids[IDM_SE32]             = R.raw.se32;
        ids[IDM_SE33]             = R.raw.se33;
        ids[IDM_SE34]             = R.raw.se34;
        ids[IDM_SE35]             = R.raw.se35;
        ids[IDM_SE36]             = R.raw.se36;
        ids[IDM_SE37]             = R.raw.se37;
        // The second image block fills 309 to 319 with no gaps; the file names keep the suffixes
        // of the constant names, so sys_09 is stored at 314, right after sys_07 at 313.
        ids[IDP_SYS02_00]         = R.raw.sys02_00;
        ids[IDP_SYS_04]           = R.raw.sys_04;
        ids[IDP_SYS_05]           = R.raw.sys_05;
        ids[IDP_SYS_06]           = R.raw.sys_06;
        ids[IDP_SYS_07]           = R.raw.sys_07;
        ids[IDP_SYS_09]           = R.raw.sys_09;
        ids[IDP_SYS_10]           = R.raw.sys_10;
        ids[IDP_SYS_11]           = R.raw.sys_11;
        ids[IDP_SYS_12]           = R.raw.sys_12; 
        ids[IDP_SYS_13]           = R.raw.sys_13;
        ids[IDP_SEGA]             = R.raw.sega;
        // The two button ids fill the top two slots, 320 and 321; 321 is the last index the array
        // has.
        ids[IDP_SUBSCRIPTION_BUTTON] = R.raw.subscription_button;
        ids[IDP_MOREGAMES_BUTTON] = R.raw.moregames_button;
        // Returns the same array it filled, not a copy.
        return ids;
    }
    
    /**
     * The text table read by IDS_ values: m_str[IDS_X] is the text for IDS_X, with slot 0 holding
     * the word padding so that numbering starts at 1. The inline comments give each entry's index,
     * and the order must stay exactly in step with the IDS_ values; inserting or removing one
     * entry shifts every later text onto the wrong id. As an interface field it is public, static
     * and final without modifiers, and its 353 entries run from 0 to 352, the value of
     * IDS_DLRESOURCE_DEMO_DETAIL.
     */
    String[] m_str =
    {
        "padding",                                                      // 0
        "はい",                                                         // 1
        "いいえ",                                                       // 2
        "YES",                                                          // 3
        "NO",                                                           // 4
        "移動する",                                                     // 5
        "やめておく",                                                   // 6
        "ｷｬﾝｾﾙ",                                                        // 7
        "戻る",                                                         // 8
        "ｵﾌﾟｼｮﾝ",                                                       // 9
        "噂",                                                           // 10
        "隙間",                                                         // 11
        "終了",                                                         // 12
        "特典へ",                                                       // 13
        "ＯＮ",                                                         // 14
        "ＯＦＦ",                                                       // 15
        "終了確認",                                                     // 16
        "アプリを終了します。`よろしいですか？",                        // 17
        "データエラー",                                                 // 18
        "データエラーが見つかりました。``再度データを`ダウンロードしてください。", // 19
        "上巻データをダウンロード",                                     // 20
        "下巻データをダウンロード",                                     // 21
        "初回起動",                                                     // 22
        "「隙鬼間」`「★ぷよぷよ！ミライソフト」に月額登録`すれば「隙鬼間」だけでなく`「ぷよぷよ」シリーズや、`ミライソフトの名作ゲームが`遊び放題になるよ！", // 23
        "既に登録している方はこちら",                                   // 24
        "★ぷよぷよ！ミライソフトへ",                                   // 25
        "体験版で遊ぶ",                                                 // 26
        "月額登録確認",                                                 // 27
        "ｻｲﾄ:★ぷよぷよ！ミライソフトに`アクセスして`登録状況を`確認しますか？", // 28
        "　`　`　`　`通信中`　`　",                                    // 29
        "通信エラー",                                                   // 30
        "通信できません。`制限設定、電波状態などを`確認してください。", // 31
        "通信エラー",                                                   // 32
        "通信できません。`リトライしますか？",                          // 33
        "登録が確認されました",                                         // 34
        "サイトへ接続しますか？",                                       // 35
        "アプリ終了",                                                   // 36
        "アプリを終了します。`アプリの再起動をお願いいたします。`次回の起動時に、月額登録確認のため`サーバと通信を行なうかの`確認がございます。`月額登録をされた方は`通信を行なっていただきますよう`お願いいたします。", // 37
        "体験版終了画面",                                               // 38
        "体験版はここまでになります。`完全版では、新たな謎、新たな噂`新たなスキマに挑戦することができます。``『★遊び放題！ミライソフト＋』では、`どのアプリで定期購入しても`『★遊び放題！ミライソフト＋』のすべてのアプリが`全部遊び放題になるよ♪", // 39
        "ログイン/完全版へ",                                            // 40
        "タイトル画面へ",                                               // 41
        "タイトル画面へ",                                               // 42
        "上巻のデータに`切り替えます``よろしいですか？",                // 43
        "下巻のデータに`切り替えます``よろしいですか？",                // 44
        "※パケット通信料定額制サービスの加入を`お勧めいたします。",    // 45
        "来月になりますと`下巻をダウンロード`することができる`ようになります。``しばらくお待ちください。", // 46
        "　`　`　`　`データ　ダウンロード中`　`　",                    // 47
        "　`　`　`　`データ　ダウンロード中`　`　",                    // 48
        "ダウンロードに失敗しました。``制限設定、電波状態などを`確認してください。", // 49
        "メモリの空き容量が`足りません。``他のデータなどを消去してから`ダウンロードしてください。", // 50
        "ダウンロードが完了しました。",                                 // 51
        "クリア記録をサーバに送ると`特典待ち受けなどを`ダウンロードできるようになります。``通信しますか？", // 52
        "通信に成功しました。",                                         // 53
        "タイトルへ",                                                   // 54
        "WEBページへ",                                                  // 55
        "上巻クリア",                                                   // 56
        "クリアデータを保存しますか？`保存したクリアデータは`下巻で使用できます。", // 57
        "データの保存",                                                 // 58
        "タイトル画面へ",                                               // 59
        "初めてアプリの会員認証を`した月の翌月になると下巻を`プレイすることができます。`下巻をプレイされる際には`先ほどセーブしたデータを`ロードしてください。", // 60
        "上巻のクリアデータを使用して`ゲームを始めることができます。``上巻のクリアデータを使用しますか？", // 61
        "する",                                                         // 62
        "しない",                                                       // 63
        "クリアデータがありません",                                     // 64
        "上巻クリアデータ引継ぎ",                                       // 65
        "このデータを使用します`よろしいですか？",                      // 66
        "このゲームに登場する人物名、団体名は",                         // 67
        "全て架空のものです。",                                         // 68
        "SOUND",                                                        // 69
        "VIBRATION",                                                    // 70
        "MESSAGE`  SPEED",                                              // 71
        "HELP",                                                         // 72
        "セーブ",                                                       // 73
        "ロード",                                                       // 74
        "TITLE",                                                        // 75
        "音量を設定します。",                                           // 76
        "バイブレーションを設定します。",                               // 77
        "メッセージスピードを設定します。",                             // 78
        "ゲームの操作説明を表示します。",                               // 79
        "現在のデータを保存します。",                                   // 80
        "データをロードします。",                                       // 81
        "タイトル画面に戻ります。",                                     // 82
        "OFF",                                                          // 83
        "1",                                                            // 84
        "2",                                                            // 85
        "3",                                                            // 86
        "OFF",                                                          // 87
        "ON",                                                           // 88
        "NORMAL",                                                       // 89
        "FAST",                                                         // 90
        "NO WAIT",                                                      // 91
        "",                                                             // 92
        "",                                                             // 93
        "",                                                             // 94
        "",                                                             // 95
        "",                                                             // 96
        "【タイトル画面】`　`■矢印をタップ：`　　　　　項目切り替え`　`■文字をタップ：`　　　　　　　項目決定`　`【通常画面１】`　`■タップ：`　　　　メッセージ送り`　　　　　　　項目決定`　`■画面長押し：`　　　メッセージ早送り`　`【通常画面２】`　`■各アイコンをタップ：`　　　　オプション画面へ`　　　　　　セーブ画面へ`　　　　　　ロード画面へ`　　　　　　リレキ画面へ`　　　　噂ファイル画面へ`　`【マップ画面】`　`■場所アイコンをタップ：`　　　　　　移動場所指定`　`■『移動する』をタップ：`　　　　　　　　場所移動`　`【リレキ画面】`　`■ドラッグ：`　　　　　　別の行を表示`　", // 97
        "",                                                             // 98
        "",                                                             // 99
        "",                                                             //100
        "",                                                             //101
        "ＤＡＴＡ１",                                                   //102
        "ＤＡＴＡ２",                                                   //103
        "ＤＡＴＡ３",                                                   //104
        "ＤＡＴＡ４",                                                   //105
        "ＤＡＴＡ５",                                                   //106
        "何番のファイルに`セーブしますか？",                            //107
        "データを上書き保存します。`よろしいですか？",                  //108
        "データをセーブしました。",                                     //109
        "何番のファイルから`ロードしますか？",                          //110
        "データをロードします。`よろしいですか？",                      //111
        "データをロードしました。",                                     //112
        "体験版では`プレイできないデータです。",                        //113
        "プレイ時間　",                                                 //114
        "タイトルに戻ります。`よろしいですか？",                        //115
        "このアプリは`ネットワーク通信を行います。`よろしいですか？",   //116
        "NONE",                                                         //117
        "街角",                                                         //118
        "病院の丘",                                                     //119
        "神社跡",                                                       //120
        "学校",                                                         //121
        "？",                                                           //122
        "マップ右へ",                                                   //123
        "学校",                                                         //124
        "公園",                                                         //125
        "廃屋",                                                         //126
        "河原",                                                         //127
        "？",                                                           //128
        "マップ左へ",                                                   //129
        "に移動する？",                                                 //130
        "ここは何も無さそう",                                           //131
        "何かありそうな気がする",                                       //132
        "‥‥‥‥",                                                       //133
        "何だか嫌な予感が‥‥",                                         //134
        "探そう！",                                                     //135
        "さぁ、公園へ行こう！",                                         //136
        "加奈と顔を合わせたくない‥‥",                                 //137
        "さぁ、町を歩こう！",                                           //138
        "加奈を助けよう！",                                             //139
        "井戸を探そう！",                                               //140
        "病院に行ってみる？",                                           //141
        "学校で聞き込みしよう！",                                       //142
        "八面環を捜そう！",                                             //143
        "‥‥捜そう",                                                   //144
        "わら人形を探そう！",                                           //145
        "加奈を探そう！",                                               //146
        "スキマに入ろう！",                                             //147
        "わら人形を見直そう",                                           //148
        "美由紀さんを助けよう！",                                       //149
        "放課後のひととき",                                             //150
        "噂話を聞こう",                                                 //151
        "オープニング",                                                 //152
        "町を歩こう！",                                                 //153
        "さぁ、噂を聞くぞ！",                                           //154
        "わら人形を探そう！",                                           //155
        "わら人形を見直そう",                                           //156
        "上野美由紀はどこ？",                                           //157
        "男の子が泣いている",                                           //158
        "お化け屋敷を探そう！",                                         //159
        "潜入、赤い部屋",                                               //160
        "呪いの代行？",                                                 //161
        "夢‥‥？",                                                     //162
        "謎の音声ファイル？",                                           //163
        "ハイマンくんの軌跡",                                           //164
        "さぁ、隙間に入ろう",                                           //165
        "ハイマンくんの軌跡",                                           //166
        "放浪",                                                         //167
        "ハイマンくんの謎",                                             //168
        "放浪２",                                                       //169
        "放浪３",                                                       //170
        "先輩と話がしたい",                                             //171
        "先輩を探そう！",                                               //172
        "先輩見つけた！",                                               //173
        "公園へ行こう！",                                               //174
        "探索開始",                                                     //175
        "道人見つからず",                                               //176
        "道人を探そう！",                                               //177
        "隙間に入るべし",                                               //178
        "五十年前のスキマ",                                             //179
        "放課後のひととき",                                             //180
        "噂話を聞こう",                                                 //181
        "オープニング",                                                 //182
        "何かしよう！",                                                 //183
        "老人と犬",                                                     //184
        "夜の学校",                                                     //185
        "黒い犬を追え！",                                               //186
        "横山さんの行方",                                               //187
        "火の用心！",                                                   //188
        "スキマに入ろう！",                                             //189
        "ここはどこ？",                                                 //190
        "加奈とのひととき",                                             //191
        "爆発しそう",                                                   //192
        "加奈を見つけよう",                                             //193
        "井戸を探そう",                                                 //194
        "地下水路は‥‥",                                               //195
        "漆黒の猛獣",                                                   //196
        "ハロゲンの状態",                                               //197
        "聞き込み調査",                                                 //198
        "呪いの影響！？",                                               //199
        "ＨＮ「ハイマン」",                                             //200
        "墓を探そう！",                                                 //201
        "夜の校舎潜入",                                                 //202
        "悪意いっぱい",                                                 //203
        "八面環を捜そう！",                                             //204
        "輪廻",                                                         //205
        "浮上する記憶",                                                 //206
        "八面環",                                                       //207
        "捜索　八面環",                                                 //208
        "終わりの始まり",                                               //209
        "怪奇な事件",                                                   //210
        "上巻クリアデータ",                                             //211
        "エンディングリスト",                                           //212
        "突き落とせ",                                                   //213
        "殺し合い",                                                     //214
        "みんなの友情",                                                 //215
        "先輩とともに",                                                 //216
        "環といっしょ",                                                 //217
        "如聞さんとの記憶",                                             //218
        "？？？",                                                       //219
        "罠にかかったのは？１",                                         //220
        "罠にかかったのは？２",                                         //221
        "上野美由紀",                                                   //222
        "呪いの杜",                                                     //223
        "赤い部屋",                                                     //224
        "目隠し鬼",                                                     //225
        "消えた村",                                                     //226
        "魔犬",                                                         //227
        "死者の伝言",                                                   //228
        "仲野加奈",                                                     //229
        "亡者通り",                                                     //230
        "死水牢",                                                       //231
        "消えた村２",                                                   //232
        "誰があなたを殺すのか",                                         //233
        "消えた村３",                                                   //234
        "草薙なぎさ",                                                   //235
        "兎",                                                           //236
        "狩人",                                                         //237
        "家出",                                                         //238
        "鬼の巣",                                                       //239
        "最初から",                                                     //240
        "リビング",                                                     //241
        "庭",                                                           //242
        "二階",                                                         //243
        "闇の中",                                                       //244
        "濡髪村",                                                       //245
        "すぐ近くに",                                                   //246
        "言葉",                                                         //247
        "こころのなか",                                                 //248
        "手",                                                           //249
        "虜囚",                                                         //250
        "生と死と",                                                     //251
        "血みどろの学校",                                               //252
        "生徒指導室",                                                   //253
        "待ち伏せ",                                                     //254
        "サイゴノコトバ",                                               //255
        "私はなぎさ",                                                   //256
        "？？？？？？？",                                               //257
        "チャプターを選択して下さい。",                                 //258
        "消えた村",                                                     //259
        "死の携帯電話",                                                 //260
        "学校の七不思議その１",                                         //261
        "学校の七不思議その２",                                         //262
        "わら人形",                                                     //263
        "赤い部屋",                                                     //264
        "幽霊が見える少女１",                                           //265
        "黒い犬",                                                       //266
        "呪い代行業",                                                   //267
        "不登校生徒",                                                   //268
        "目隠し鬼",                                                     //269
        "学校の七不思議その３",                                         //270
        "学校の七不思議その４",                                         //271
        "町内の子ども失踪事件",                                         //272
        "幽霊が見える少女２",                                           //273
        "転生する魔女",                                                 //274
        "治外法権",                                                     //275
        "大食らい",                                                     //276
        "恋のおまじない１",                                             //277
        "首切り場",                                                     //278
        "毛だらけ",                                                     //279
        "心神喪失",                                                     //280
        "悪夢の話",                                                     //281
        "学校の七不思議その５",                                         //282
        "すぐ近くの迷宮",                                               //283
        "凶悪犯の墓",                                                   //284
        "五日目に鳥を見たら",                                           //285
        "心霊写真スポット",                                             //286
        "学校の七不思議その６",                                         //287
        "幽霊が見える少女３",                                           //288
        "ウマレカワリ",                                                 //289
        "足跡",                                                         //290
        "学校の七不思議その７",                                         //291
        "恋のおまじない２",                                             //292
        "きもだめし",                                                   //293
        "電話の相手",                                                   //294
        "　一夜にして消えてしまった山村が`ある。一人の男が深夜に各家を巡り`家族を皆殺しにすることを繰り返し`全村人を殺害、最終的に地図からも`存在を消してしまったという。`　普段、顔を合わせている隣人たち`を一人一人殺して、皆殺しにするな`んて、できるものだろうか？", //295
        "　携帯電話にまつわる都市伝説は、`多い。身近な存在ゆえに、無防備に`接してしまうからかもしれない。`　拾った携帯電話から、自分の死亡`までのカウントダウンがおこなわれ`るという怪談がある。一度拾えば、`捨てようが何をしようが続く呪い。`携帯電話の落とし物にご用心。", //296
        "　学校には必ずある「七不思議」。`　当然、この高校にも存在する。`　この高校、昔は病院で、爆撃によ`って負傷した人々が運び込まれ、死`んでいった。その死者たちが夜な夜`な現れ、失われた部位を探している`というのだが‥‥先輩が原因のデマ`というのはナイショ。", //297
        "　この高校の「七不思議」の一つ。`　三階と四階の間に小さな部屋が存`在する。そこにはこびとが一人、棲`みつき、授業中に廊下を歩き回るの`だ。授業をさぼり、その姿を見てし`まった生徒は手足を切断され部屋に`引きずり込まれるそうだ。ある人物`の悲鳴がデマの元らしい‥‥", //298
        "　人は人を憎むのにどれだけのエネ`ルギーを注げるものなのだろうか？`　最近、街のいたるところで、わら`人形が打ち付けられている。ビルの`壁、街路樹、学校の廊下などなど。`一本の木から十を超える人形が見つ`かるときもある。だが、打ち付けて`いる現場を見た者は誰もいない‥‥", //299
        "　ラジオ番組から始まり、広まった`都市伝説。空き家を見学していた男`が隠し部屋を見つける。赤いクレヨ`ンで謝罪の文字が壁いっぱいに書か`れた部屋を。今の流行は似て非なる`もの。子どもが子どもを次々と部屋`に閉じこめその血文字で部屋が赤く`染まるのだという。", //300
        "　人には見えないものを見る力。`そんなものを子どものころから持っ`ていたなら、その人にとって世界は`どう見えてしまうのだろう。`　幽霊が見える力を持つ少女がいる`という。彼女はその力を使って、初`恋の男の子をさがそうとするが、凶`悪事件の因縁に巻き込まれていく。", //301
        "　人類の友である犬。だが彼らは、`我々をどう見ているのだろうか？`　最近、巨大な黒い犬が街をうろつ`いているという。人間も犬も食べて`しまうような犬が。肉も骨も何もか`も残さず、むさぼり食ってしまうよ`うな犬が。あなたの周りにいなくな`った人はいませんか？", //302
        "＜呪い代行します！＞`　憎い相手の名前を石に書き、屋上`の四隅に置くと契約完了。代理人が`その石を呪殺の聖地に運んで、あな`たの呪いを成就させます。一日一個`の石を置きましょう。日頃の行いが`呪いの力を決めます。どんどん呪っ`て、ストレスを忘れよう！", //303
        "　どこの学校にもいる不登校生徒。`うちのクラスの高井くんは入学式か`ら来ていない、もっと変わり種。`　放課後、彼の席に見知らぬ生徒が`座っていたという話がある。高井く`んだろうか。彼は何をしに来ていた`のか。だが忘れてはいけない。誰も`彼の顔を知らないということを。", //304
        "　「まじない」と「のろい」は似て`いる。何かを強く望むという点で。`　今、ネットで流行っているのが、`「目隠し鬼」というまじないの実況`中継だ。目隠しをして、自室から霊`的な場所へと往復すると願いがかな`う‥‥その最中の音声を公開し、楽`しんでもらうのだそうだ。", //305
        "　この高校の「七不思議」の一つ。`　屋上に上がる階段の一つが、昼間`は十二段なのに、夜は十三段になる`という噂がある。それを知らずに上`った人間は近いうちに死ぬらしい。`　先輩と八面環の決死の探索で、そ`の階段は最初から十三段であると証`明された‥‥のかな？", //306
        "　この高校の「七不思議」の一つ。`日が落ちるか落ちないかの黄昏時に`音楽室に行くのは避けた方がいい。`飾られている肖像画のどれかが笑っ`ているから。でも、どれが笑ってい`るかは知らない方がいい。あなたの`すぐ間近に迫っている死に方がわか`ってしまうから‥‥", //307
        "　無垢であることが、良いことだと`誰が決めたのだろう。`　最近、子どもが失踪する事件が多`発しているという。だが奇妙なこと`に、失踪した子どもは夜遅くか翌日`には帰ってくるのだそうだ。どの子`もなぜ帰りが遅くなったのか、どこ`にいたのか話そうとしないという。", //308
        "　幽霊を見ることができる少女は、`初恋の人をさがしているうちに、街`をさまよう幽霊たちの死に様を見て`いくことになる。それは凄惨で悲し`くて、そして自分自身に大きく関わ`る事件だった。`　人の運命は、なんという連鎖でつ`ながっているものなのだろうか。", //309
        "　私が私であるためには最低限何が`あればいいのだろう。記憶？　魂？`　何百年も生き続ける魔女がいると`いう。転生の秘術を使い、赤子の内`に心の中に入り込み、大人になった`ら意識を乗っ取ってしまうのだそう`だ。でも、その人が本当にその魔女`本人だと、誰が証明するのだろう？", //310
        "　他の国や、百年前の日本なら本当`にあったかもしれない怪奇。`　ある山奥の封鎖されたトンネルの`先に、日本の法律が通じない村があ`るという。別の言葉を話し、迷い込`んだ人の肉を喰らうらしい。近隣で`は村の存在は公然の秘密となってお`り、よそ者には語られないとか。", //311
        "　「妖怪　大食らい」は常に空腹。`十代の美少女の姿でうろつき、男た`ちに声をかける。`「あなたを食べちゃっていい？」`「はい」と答えれば頭から、「いい`え」と答えれば足から食べられてし`まうのだそうだ。その正体は‥‥`　都市伝説はこうして作られる。", //312
        "　好きな人の名前を書いた紙を粘土`に練りこんで焼いた陶器のストラッ`プ。これをつけて持ち歩き、なくな`ったときこそ、おまじない成功。彼`とあなたは両思いに！`　でも注意して。教室で落としてし`まったら失恋しちゃうの。あなたの`恋が成就しますように！", //313
        "　あなたの立っているその場所で、`殺された人の数を知っていますか？`　町のどこかに、首切り場として使`われていた場所があるという。凶悪`犯ばかりを処刑していたが、あまり`の数の多さに捨てられた首は数知れ`ず。百を超える亡者とその首が自分`の片割れを探して、迷い出るとか。", //314
        "　人類の夢の一つである発毛。この`特効薬は多くの人間が求めている。`　この町で見つかる「わら人形」を`煎じて飲めば効果バツグン！　呪い`の力は、それほどに強いものなのだ`そうだ。`　ある人物によってデマであること`が証明された‥‥と思う。", //315
        "　寝ているとき、意識を失っている`とき、自分の体が勝手に何かをして`いないと言い切れるだろうか？`　誰かを井戸に突き落とした感触だ`けが残っている。でも、そんなこと`をした記憶はない。そういう人が学`校の中で増えているという。一人な`らともかく何人も‥‥", //316
        "　新入生の間で噂になっているのが`ある特定のシチュエーションの悪夢`だ。平和な山村の住人であるのに、`次の瞬間には憎しみをむき出して殺`し合うという内容の悪夢。ただの偶`然の一致と笑うには数が多すぎる。`　あり得ない偶然が重なるには、そ`れだけの理由があるのだ、たぶん。", //317
        "　この高校の「七不思議」の一つ。`　屋上が立ち入り禁止になっている`のはなぜか？　それは過去に集団飛`び降り自殺があったからだ。それは`当時に流行った呪いが原因ではない`かという噂もある。嫌いな人の名前`を書いた布を屋上のフェンスに縛り`付けるものだったらしい。", //318
        "　知っている場所の中に、知らない`場所が存在する。街の中にも、心の`中にも。`　繁華街のビルとビルの間の路地が`迷宮扱いされているらしい。どの道`がどこにつながっているのか、誰も`知らないという。犬も水子も戻って`これないとされているが‥‥本当？", //319
        "　死は人にとって罰なのだろうか？`それとも「許し」なのだろうか？`　人を呪う儀式は数多く存在するが`儀式を行う場所も重要らしい。例え`ば凶悪犯の墓とか‥‥この町のどこ`かにも、そういう墓があるらしい。`　本当に怖いのは死者と生者のどち`らなのだろうか。", //320
        "　偶然が重なって、呪いの儀式にな`ってしまうことがあるらしい。`　一日目は黒猫が目の前を横切る`　二日目はハエが家に入ってくる`　三日目は無言電話が３回`　四日目は夜中に犬の吠え声`　五日目に大量の鳥が家の屋根に`　こんなことが重なったらご用心。", //321
        "　心霊写真を高確率で撮影できる場`所が、この町の中には存在する。死`者の顔が恨めしそうにカメラを見つ`め、被写体に手を伸ばしているのだ`という。`　彼らは、写ってしまったのだろう`か？　写ることで何かを知らせたか`ったのだろうか。それとも‥‥", //322
        "　「七不思議」には定番がいくつか`存在する。開かない女子トイレもそ`の一つだ。この高校にも存在する。`　四階の女子トイレの一番奥の個室`がそうだ。夜に閉まっている扉に、`四・二・七回とノックをするとその`扉は開くという。しかし、なぜ男子`トイレでなく女子トイレが多いの？", //323
        "　幽霊が見える少女なんていない。`いたとしたら、幽霊にとりつかれて`ろくな運命をたどらない。そう言っ`て、加奈の従姉は電話を切った。`　幽霊にとりつかれたのというのは`本当のところ誰なのだろうか？`　人にはない力を持つということは`悲劇でしかないのだろうか？", //324
        "　女子の間で流行っている噂に「ウ`マレカワリ」がある。自分の前世を`思い出した女が、前世の自分を殺し`た男に復讐し、そしてその男のウマ`レカワリが自分の子供であることを`知って発狂するというものだ。`　そんなに簡単に生まれ変わるなら`復讐なんて無意味だよなあ‥‥", //325
        "　雪の降る夜。子どもが留守番をし`ていると、雪を踏みしめる音が聞こ`えてくる。家の周囲を誰かが回って`いるのだ、ただひたすらに。`　震えて夜を明かした子が、朝にな`り無事を喜び外に出る。そして恐怖`する。足跡は多数あれど、外へと去`っていった足跡はなかったのだ‥‥", //326
        "　最後の七不思議が「六つの七不思`議を聞いた人間は近いうちに死ぬ」`というのはあまりにも有名な話だ。`　でも誰が七不思議を認定するのだ`ろう。もう一つ不思議を作ってしま`えば、助かるとかないのかな。", //327
        "　好きな人の名前を消しゴムに彫り`誰にも見られないように使い切る。`　好きな人の名前をバンソウコウに`書いて、体に３０日間貼り続ける。`などなど‥‥`　無数にある「恋のおまじない」、`別の人のおまじないとバッティング`したら、どうなるんだろう‥‥", //328
        "　誰かが言い出した、きもだめし。`一人ずつ屋上へ上がっていく。残さ`れた二人が、怖いからと一緒に屋上`に向かい、命拾いする。翌日、屋上`で大量の死体が見つかった。`　きもだめしはクラス全員を一人ず`つ殺す罠だった。でも一体誰が？`　主催者不明のイベントにご用心。", //329
        "　電話の向こうにいる人は、本当に`あなたの知っている人？`　ただの間違い電話だと思ったら、`それは殺人の相談だった。でもその`ことを他の人に話すのは危険だ。電`話してきた当人がそこにいるかもし`れないのだから。電話の向こうにい`る人は、本当に知らない人？", //330
        "ＯＰＴＩＯＮ　ＭＥＮＵ",                                       //331
        "？？？？？？？？？",                                           //332
        "　　？？？？？？？？？？？？　　`　　？？？？？？？？？？？？　　`　　？？？？？？？？？？？？　　`　　？？？？？？？？？？？？　　`　　？？？？？？？？？？？？　　`　　？？？？？？？？？？？？　　`　　？？？？？？？？？？？？　　`　　？？？？？？？？？？？？　　", //333
        "ＥＮＤＩＮＧ　ＬＩＳＴ",                                       //334
        "ＣＧ　ＬＩＳＴ",                                               //335
        "濡髪村の`青年と少女",                                          //336
        "鏡也登場",                                                     //337
        "放課後の`環となぎさ",                                          //338
        "なぎさと鏡也",                                                 //339
        "倒れている`鏡也",                                              //340
        "血まみれの`学校",                                              //341
        "抱き合う`鏡也となぎさ",                                        //342
        "座り込む3人",                                                  //343
        "病室の3人",                                                    //344
        "丘の上の`環となぎさ",                                          //345
        "もみ合う`如聞と環",                                            //346
        "もみ合う`如聞と鏡也",                                          //347
        "？？？",                                                       //348
        "GooglePlayでレビューしよう！",                                 //349
        "レビューする",                                                 //350
        "タイトルへ",                                                   //351
        "　`　`完全版のみプレイ可能です",                               //352
    };
}
