/*
 * Reads question data from text files under the assets folder "infos", named qt1.txt, qt2.txt and
 * so on. getQtTitleInfos takes the first line of each file as a category title and pairs it with
 * the image i.png. getTkInfos parses one file into question and answer pairs by a tag pattern,
 * with every question starting unread.
 */
package com.lx.qt.bill;

import android.content.Context;

import com.lx.qt.object.QtInfo;
import com.lx.qt.object.QtTitleInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BllTtGroup {
	
	/**
	 * Group 1 is the text after an opening question tag; group 2 is the closing tag, and the
	 * answer is everything after it. Example: "<question>Why?</question>Because" gives question
	 * "Why?" and answer "Because".
	 */
	static Pattern mQuestionPattern = Pattern
			.compile("<\\s*question\\s*>\\s*(.*)\\s*(<\\s*/*\\s*question\\s*>)\\w*");
	static Pattern mImgPattern = Pattern
			.compile("<\\s*img\\s*>\\s*([a-zA-Z0-9]+\\s*\\(*\\_*[a-zA-Z0-9]*\\)*[a-zA-Z0-9]*\\.[a-zA-Z]{3,4})\\s*(<\\s*/*\\s*img\\s*>)\\w*");
	
	public static List<QtTitleInfo> getQtTitleInfos(Context context) {
		List<QtTitleInfo> qtTitleInfos = new ArrayList<QtTitleInfo>();
		try {
			String[]fileName=context.getAssets().list("infos");
			// Runs i from 1 to the number of entries listed in infos and opens qt<i>.txt; an
			// IOException on any file ends the loop, and the titles read so far are returned.
			for(int i=1;i<=fileName.length;i++){
				InputStream inputStream = context.getAssets().open("infos"+File.separator+"qt"+i+".txt");
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));			
			
				//开头为分类标题
				String lineStr = bufferedReader.readLine();
				bufferedReader.close();
				QtTitleInfo qtTitleInfo=new QtTitleInfo();
				// The image name follows the file number, so qt3.txt is shown with 3.png.
				qtTitleInfo.setImageName(i+".png");
				qtTitleInfo.setTitleName(lineStr);
				qtTitleInfos.add(qtTitleInfo);
			}
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return qtTitleInfos;
	}
	
	public static ArrayList<QtInfo> getTkInfos(Context context, int position) {
		ArrayList<QtInfo> tkInfos = new ArrayList<QtInfo>();		
		// position is used directly as the file number: position 1 reads qt1.txt.
		String fileName="infos"+File.separator+"qt"+position+".txt";
		
		try (InputStream inputStream = context.getAssets().open(fileName);
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
			String lineStr;
			while((lineStr = bufferedReader.readLine()) != null){
				//读题
				Matcher matcher=mQuestionPattern.matcher(lineStr);
				// Lines without a question tag are skipped.
				if (matcher.find()) {
					String question=matcher.group(1);
					String answer=lineStr.substring(matcher.end(2));
					QtInfo tkInfo=new QtInfo();
					tkInfo.setQuestion(question);
					tkInfo.setAnswer(answer);
					tkInfo.setReadFlag(false);
					tkInfos.add(tkInfo);
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		return tkInfos;
	}

}
