/*
 * Pairs the section screen's presenter and view contracts. The presenter loads pages and deletes
 * comments. The view receives either a full list or a single added or removed comment.
 */
package net.valmevik.app.contract.section;

import java.util.List;

import net.valmevik.app.bean.Comment;

/**
 * View <----presenter----> moudel
 */
public interface SectionContract {

    interface Presenter extends BasePresenter {

        //加载数据
        void loadData(int curr);

        //删除评论
        void deleteComment(int position, String commentId);
    }

    interface View extends BaseView {

        //刷新
        void upDate(List<Comment> list);

        /**
         * position is the list index where addItem should appear.
         */
        void update2AddComment(int position, Comment addItem);

        void update2DeleteComment(int position, String commentId);

    }
}
