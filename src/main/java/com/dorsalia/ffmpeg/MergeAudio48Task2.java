/*
 * Builds and runs a single ffmpeg command that merges 49 audio inputs into one MP3, then reports
 * the outcome. run pulls the first 49 paths from the list in order and writes them as "-i" pairs
 * into a 111-slot array behind a "-progress" pair. After them it places the shared filter graph,
 * the MP3 encoder options and the title and album tags. Videokit.runFfmpeg executes the array.
 * Success or failure then leads to stopMerging followed by notifySuccessFlag with flag 2 or 3.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio48Task2 implements Runnable {

	final Context context;
	final String outputPath;
	final String progressPath;
	final List inputs;

	/**
	 * The list is kept by reference, so changes made to it before run are seen. It must hold at
	 * least 49 String paths: a shorter list fails with IndexOutOfBoundsException at the first
	 * missing index, and anything after index 48 is never read.
	 */
	MergeAudio48Task2(List inputs, String progressPath, String outputPath, Context context) {
		this.inputs = inputs;
		this.progressPath=progressPath;
		this.outputPath = outputPath;
		this.context = context;
	}

	@Override
	public void run() {
		// Reading every entry before building the array means a short or mistyped list fails here,
		// before ffmpeg is started or any flag is sent.
		String input1 = (String)this.inputs.get(0);
		String input2 = (String)this.inputs.get(1);
		String input3 = (String)this.inputs.get(2);
		String input4 = (String)this.inputs.get(3);
		String input5 = (String)this.inputs.get(4);
		String input6 = (String)this.inputs.get(5);
		String input7 = (String)this.inputs.get(6);
		String input8 = (String)this.inputs.get(7);
		String input9 = (String)this.inputs.get(8);
		String input10 = (String)this.inputs.get(9);
		String input11 = (String)this.inputs.get(10);
		String input12 = (String)this.inputs.get(11);
		String input13 = (String)this.inputs.get(12);
		String input14 = (String)this.inputs.get(13);
		String input15 = (String)this.inputs.get(14);
		String input16 = (String)this.inputs.get(15);
		String input17 = (String)this.inputs.get(16);
		String input18 = (String)this.inputs.get(17);
		String input19 = (String)this.inputs.get(18);
		String input20 = (String)this.inputs.get(19);
		String input21 = (String)this.inputs.get(20);
		String input22 = (String)this.inputs.get(21);
		String input23 = (String)this.inputs.get(22);
		String input24 = (String)this.inputs.get(23);
		String input25 = (String)this.inputs.get(24);
		String input26 = (String)this.inputs.get(25);
		String input27 = (String)this.inputs.get(26);
		String input28 = (String)this.inputs.get(27);
		String input29 = (String)this.inputs.get(28);
		String input30 = (String)this.inputs.get(29);
		String input31 = (String)this.inputs.get(30);
		String input32 = (String)this.inputs.get(31);
		String input33 = (String)this.inputs.get(32);
		String input34 = (String)this.inputs.get(33);
		String input35 = (String)this.inputs.get(34);
		String input36 = (String)this.inputs.get(35);
		String input37 = (String)this.inputs.get(36);
		String input38 = (String)this.inputs.get(37);
		String input39 = (String)this.inputs.get(38);
		String input40 = (String)this.inputs.get(39);
		String input41 = (String)this.inputs.get(40);
		String input42 = (String)this.inputs.get(41);
		String input43 = (String)this.inputs.get(42);
		String input44 = (String)this.inputs.get(43);
		String input45 = (String)this.inputs.get(44);
		String input46 = (String)this.inputs.get(45);
		String input47 = (String)this.inputs.get(46);
		String input48 = (String)this.inputs.get(47);
		String input49 = (String)this.inputs.get(48);
		Videokit videokit = Videokit.getInstance();
		// 2 + 49 × 2 + 11 = 111: the progress pair, one "-i" pair per input, then the filter,
		// codec, metadata, overwrite flag and output path, ending at index 110.
		String[] args = new String[111];
		args[0] = "-progress";
		args[1] =progressPath;
		args[2] = "-i";
		args[3] = input1;
		args[4] = "-i";
		args[5] = input2;
		args[6] = "-i";
		args[7] = input3;
		args[8] = "-i";
		args[9] = input4;
		args[10] = "-i";
		args[11] = input5;
		args[12] = "-i";
		args[13] = input6;
		args[14] = "-i";
		args[15] = input7;
		args[16] = "-i";
		args[17] = input8;
		args[18] = "-i";
		args[19] = input9;
		args[20] = "-i";
		args[21] = input10;
		args[22] = "-i";
		args[23] = input11;
		args[24] = "-i";
		args[25] = input12;
		args[26] = "-i";
		args[27] = input13;
		args[28] = "-i";
		args[29] = input14;
		args[30] = "-i";
		args[31] = input15;
		args[32] = "-i";
		args[33] = input16;
		args[34] = "-i";
		args[35] = input17;
		args[36] = "-i";
		args[37] = input18;
		args[38] = "-i";
		args[39] = input19;
		args[40] = "-i";
		args[41] = input20;
		args[42] = "-i";
		args[43] = input21;
		args[44] = "-i";
		args[45] = input22;
		args[46] = "-i";
		args[47] = input23;
		args[48] = "-i";
		args[49] = input24;
		args[50] = "-i";
		args[51] = input25;
		args[52] = "-i";
		args[53] = input26;
		args[54] = "-i";
		args[55] = input27;
		args[56] = "-i";
		args[57] = input28;
		args[58] = "-i";
		args[59] = input29;
		args[60] = "-i";
		args[61] = input30;
		args[62] = "-i";
		args[63] = input31;
		args[64] = "-i";
		args[65] = input32;
		args[66] = "-i";
		args[67] = input33;
		args[68] = "-i";
		args[69] = input34;
		args[70] = "-i";
		args[71] = input35;
		args[72] = "-i";
		args[73] = input36;
		args[74] = "-i";
		args[75] = input37;
		args[76] = "-i";
		args[77] = input38;
		args[78] = "-i";
		args[79] = input39;
		args[80] = "-i";
		args[81] = input40;
		args[82] = "-i";
		args[83] = input41;
		args[84] = "-i";
		args[85] = input42;
		args[86] = "-i";
		args[87] = input43;
		args[88] = "-i";
		args[89] = input44;
		args[90] = "-i";
		args[91] = input45;
		args[92] = "-i";
		args[93] = input46;
		args[94] = "-i";
		args[95] = input47;
		args[96] = "-i";
		args[97] = input48;
		args[98] = "-i";
		// input49, read from list index 48, is the last pair at 98 and 99, directly before the
		// filter options at 100.
		args[99] = input49;
		args[100] = "-filter_complex";
		// Taken from a shared static field at run time, so it must describe a merge of these 49
		// inputs when this line executes.
		args[101] = MergeAudioWithDiffrentCodec.filterGraph;
		// -vn drops any video stream, so inputs that also carry video add only audio to the
		// output.
		args[102] = "-vn";
		args[103] = "-acodec";
		// libmp3lame encodes the filter output as MP3, whatever codec each input used.
		args[104] = "libmp3lame";
		args[105] = "-metadata";
		args[106] = "title=" + MergeAudioWithDiffrentCodec.title;
		args[107] = "-metadata";
		args[108] = "album=AudioMerge";
		args[109] = "-y";
		args[110] = this.outputPath;
		Context resultContext;
		int resultFlag;
		// flag 2 when ffmpeg succeeded, 3 when it failed
		if(videokit.runFfmpeg(args)) {
			// Both branches call stopMerging and differ only in the flag, so the flag is the only
			// thing that tells the receiver whether ffmpeg succeeded.
			MergeAudioWithDiffrentCodec.stopMerging();
			resultContext = this.context;
			resultFlag = 2;
		} else {
			MergeAudioWithDiffrentCodec.stopMerging();
			resultContext = this.context;
			resultFlag = 3;
		}

		// Reached only after runFfmpeg returns; an exception thrown inside it skips both this call
		// and stopMerging.
		MergeAudioWithDiffrentCodec.notifySuccessFlag(resultContext, resultFlag);
	}
}
