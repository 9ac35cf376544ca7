/*
 * Describes one question whose answers are a list of DetailParagraph items, each with text, an
 * image list, a selection flag and an int Position. Both classes implement Serializable, so an
 * instance can be serialized together with its nested answers.
 */
package com.elbevik.app.klxt.student.module.homework.model;

import java.io.Serializable;
import java.util.List;

public class ParagraphInfo implements Serializable {
	/**
	 * The POSITON_ codes run 0 to 2 for left, center and right; nothing here ties
	 * DetailParagraph.Position to them or checks its range.
	 */
	public static final int POSITON_LEFT=0;
	public static final int POSITON_CENTER=1;
	public static final int POSITON_RIGHT=2;
	private int Id;                  //试题
	private int QuestionTypeId;       //问题类型
	private int ChapterId;
	private List<DetailParagraph> Answers;
	private int QId;


	public static class DetailParagraph implements Serializable {

		private String Text;
		private List<String> Imgs;
		/**
		 * Starts unselected and changes only through setSelect; the other fields stay null or 0
		 * until set.
		 */
		private boolean isSelect=false;
		private int Position;

		public String getText() {
			return Text;
		}

		public void setText(String text) {
			Text = text;
		}

		public List<String> getImgs() {
			return Imgs;
		}

		public void setImgs(List<String> imgs) {
			Imgs = imgs;
		}

		public boolean isSelect() {
			return isSelect;
		}

		public void setSelect(boolean select) {
			isSelect = select;
		}

		public int getPosition() {
			return Position;
		}

		public void setPosition(int position) {
			Position = position;
		}
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getQuestionTypeId() {
		return QuestionTypeId;
	}

	public void setQuestionTypeId(int questionTypeId) {
		QuestionTypeId = questionTypeId;
	}

	public List<DetailParagraph> getAnswers() {
		return Answers;
	}

	public void setAnswers(List<DetailParagraph> answers) {
		Answers = answers;
	}

	public int getChapterId() {
		return ChapterId;
	}

	public void setChapterId(int chapterId) {
		ChapterId = chapterId;
	}

	public int getQId() {
		return QId;
	}

	public void setQId(int QId) {
		this.QId = QId;
	}


}
