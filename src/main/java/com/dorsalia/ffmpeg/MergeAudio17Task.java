/*
 * Sends seventeen audio files through one ffmpeg command that applies
 * MergeAudioWithDiffrentCodec.filterGraph and encodes MP3 with libmp3lame. The task stores its
 * list, progress file, output file and Context, and uses them only in run. run builds the
 * arguments from the first seventeen paths and the shared title, runs ffmpeg, and reports through
 * MergeAudioWithDiffrentCodec after stopping the merge.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio17Task implements Runnable
  {
	
	final List inputPaths;
	final String progressPath;
	final String outputPath;
	final Context context;
	
	MergeAudio17Task(List inputPaths,String progressPath, String outputPath, Context context)
		  {
		this.inputPaths=inputPaths;
		this.progressPath=progressPath;
		this.outputPath=outputPath;
		this.context=context;
	  }

	@Override
    public void run()
		{
        // List index k maps to ffmpeg input k; index 16, the last one read, is the seventeenth
        // input. Longer lists are accepted, but extra entries are not passed to ffmpeg.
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
        String input13=(String) inputPaths.get(12);
        String input14=(String) inputPaths.get(13);
        String input15=(String) inputPaths.get(14);
        String input16=(String) inputPaths.get(15);
        String input17=(String) inputPaths.get(16);


		
		// The command has 2N+13 = 47 arguments for seventeen inputs. -y means a file already at
		// outputPath is replaced without a prompt.
		boolean success = Videokit.getInstance().runFfmpeg(new String[]{
				"-progress",progressPath,"-i",input1,"-i",input2,"-i",input3,
				"-i",input4,"-i",input5,"-i",input6,"-i",input7,"-i",input8,"-i",input9,
				"-i",input10,"-i",input11,"-i",input12,"-i",input13, "-i",input14,"-i",input15,
				"-i",input16,"-i",input17,
				"-filter_complex",MergeAudioWithDiffrentCodec.filterGraph,
				"-vn","-acodec","libmp3lame",
				"-metadata", "title="+MergeAudioWithDiffrentCodec.title,
				"-metadata", "album=AudioMerge",				
				"-y",outputPath
			});
        // stopMerging runs before notifySuccessFlag whatever runFfmpeg returned. The flag is 2 for
        // a true result and 3 for false.
        if(success)
			{
			MergeAudioWithDiffrentCodec.stopMerging();
    		MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
        }
        else{
			MergeAudioWithDiffrentCodec.stopMerging();
    		MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);            
        }
    	
    }	
}
