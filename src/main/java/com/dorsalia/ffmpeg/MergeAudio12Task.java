/*
 * Feeds twelve audio files into one ffmpeg run shaped by the static filterGraph and title of
 * MergeAudioWithDiffrentCodec, producing an MP3 at outputPath. The task holds its four arguments
 * until run. run builds the argument array and gets runFfmpeg's boolean result. It then calls
 * stopMerging followed by notifySuccessFlag.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio12Task implements Runnable {
	
	final List inputPaths;
	final String progressPath;
	final String outputPath;
	final Context context;
	
	MergeAudio12Task(List inputPaths,String progressPath, String outputPath, Context context) {
		this.inputPaths=inputPaths;
		this.progressPath=progressPath;
		this.outputPath=outputPath;
		this.context=context;
	}

	@Override
    public void run() {
		
        String input1=(String) inputPaths.get(0);
        String input2=(String) inputPaths.get(1);
        String input3=(String) inputPaths.get(2);
        String input4=(String) inputPaths.get(3);
        String input5=(String) inputPaths.get(4);
        String input6=(String) inputPaths.get(5);
        String input7=(String) inputPaths.get(6);
        String input8=(String) inputPaths.get(7);
        String input9=(String) inputPaths.get(8);
        String input10=(String) inputPaths.get(9);
        String input11=(String) inputPaths.get(10);
        String input12=(String) inputPaths.get(11);

		
		// The array has 2N+13 entries, which is 37 for twelve inputs. It holds -progress and the
		// twelve -i pairs first, then the filter, -vn to drop video, the MP3 encoder and two
		// metadata tags. -y comes last so an existing output file is overwritten.
		boolean success = Videokit.getInstance().runFfmpeg(new String[]{
				"-progress",progressPath,"-i",input1,"-i",input2,"-i",input3,
				"-i",input4,"-i",input5,"-i",input6,"-i",input7,"-i",input8,"-i",input9
				,"-i",input10,"-i",input11,"-i",input12
				,"-filter_complex",MergeAudioWithDiffrentCodec.filterGraph,
				"-vn","-acodec","libmp3lame",
				"-metadata", "title="+MergeAudioWithDiffrentCodec.title,
				"-metadata", "album=AudioMerge",				
				"-y",outputPath
			}) ;
        if(success){
			MergeAudioWithDiffrentCodec.stopMerging();
    		MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
        }
        else{
			MergeAudioWithDiffrentCodec.stopMerging();
    		MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
        }
    	
    }	
}
