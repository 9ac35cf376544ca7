/*
 * Maps a topic type code to a new TopicView for that type: discussion, vote or debate.
 */
package app.topic3;

import android.content.Context;

import constant.TopicType;

public class TopicFactory {
    public static TopicView create(int topicType,Context context) {
        if (topicType == TopicType.DISCUSSTOPICTYPE.getValue()){
            return new WebTopicView(context);
        }else if (topicType == TopicType.VOTETOPICTYPE.getValue()){
            return new VoteTopic(context);
        }else if(topicType == TopicType.ARGUETOPICTYPE.getValue()){
            return new DebateTopicView(context);
        }

        // Unknown codes give null, so callers must check.
        return null;
    }
}
