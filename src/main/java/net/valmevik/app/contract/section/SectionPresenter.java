/*
 * Connects a section view to SectionModel. Loading builds a comment list and pushes it straight to
 * the view. Deletion waits for the model's success callback before telling the view. Every view
 * call is guarded against a null view.
 */
package net.valmevik.app.contract.section;

import java.util.List;

import net.valmevik.app.bean.Comment;
import net.valmevik.app.model.SectionModel;

/**
 * 控制类，处理View与model之间的关系
 */
public class SectionPresenter implements SectionContract.Presenter {
    private SectionContract.View view;
    private SectionModel sectionModel = new SectionModel();

    public SectionPresenter(SectionContract.View view) {
        this.view = view;
    }

    /**
     * 加载数据
     * @param currIndex
     */
    @Override
    public void loadData(int currIndex) {

        // CommentUtil returns a new empty list here, so the view is refreshed with zero comments.
        List<Comment> commentItemList=CommentUtil.createCommentItemList();

        //更新page
        if (view != null) {
            view.upDate(commentItemList);
        }
    }

    /**
     * 删除评论
     * @param position
     * @param commentId
     */
    @Override
    public void deleteComment(final int position, final String commentId) {
        // position and commentId are captured by the listener, so the view is told which item to
        // remove only when the model calls loadSucess.
        sectionModel.deleteComment(new IDataRequestListener() {
            @Override
            public void loadSucess(Object result) {
                if (view != null) {
                    view.update2DeleteComment(position, commentId);
                }
            }
        });
    }

    /**
     * Not declared in SectionContract.Presenter, so callers need a SectionPresenter reference to
     * reach it.
     */
    public void addComment(String content, CommentConfig commentConfig){
        sectionModel.addComment(new IDataRequestListener() {
            @Override
            public void loadSucess(Object result) {

            }

        });
    }

}
